/*
 * Runs ML Kit text recognition on a comic page and turns each recognized block into an AITextBlock
 * with a clamped rectangle, a sampled background colour and per-line data. scan picks a recognizer
 * by ScanLanguage, rotates the bitmap when rotationDegrees is non-zero, and hands the recognizer's
 * blocks to convert, which builds the list and passes it to the subclass's merge. Subclasses
 * choose the rotation, whether line order is reversed and how blocks are grouped, and can call
 * filterAnnotation and expandRect inside merge. basePadding and maxExpand are pixel distances that
 * init must set before convert or expandRect run, and scan calls init on every scan.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.gartevia.foundation.ext.dbc2sbc
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.AITextLine
import com.gartevia.game.data.vo.translate.ScanLanguage
import com.gartevia.game.ext.isSimilarTo
import com.gartevia.game.ext.toAITextLine
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.util.UUID
import kotlin.system.measureTimeMillis

abstract class ComicScanner : IScanner {

    /**
     * Gap used when sampling the background colour and the first offset tested when growing a
     * rectangle; holds 2 until init converts it.
     */
    private var basePadding: Int = 2
    /**
     * Farthest distance, in pixels, that expand may move any edge of a rectangle.
     */
    private var maxExpand: Int = 20


    override suspend fun scan(
        bitmap: Bitmap,
        scanLanguage: ScanLanguage,
        context: Context
    ): List<AITextBlock> {
        // The coroutine resumes once, from either the success or the failure listener; a
        // recognition failure yields an empty list rather than an exception.
        return suspendCancellableCoroutine {
            Timber.d("[ComicScanner] start scan")
            init(context)
            val recognizer = when (scanLanguage) {
                ScanLanguage.LATIN -> {
                    TextRecognition.getClient(
                        TextRecognizerOptions.DEFAULT_OPTIONS
                    )
                }

                ScanLanguage.CHINESE -> {
                    TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
                }

                ScanLanguage.JAPANESE -> {
                    TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
                }

                ScanLanguage.KOREAN -> {
                    TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
                }
            }
            // With a non-zero rotation, every rectangle from here on is in the rotated bitmap's
            // coordinates, which is why convert receives bitmapToScan rather than the original
            // bitmap.
            val bitmapToScan = if (rotationDegrees() != 0) {
                rotateBitmap(bitmap, rotationDegrees().toFloat())
            } else {
                bitmap
            }
            Timber.d("[ComicScanner] rotationDegrees: ${rotationDegrees()}")
            // The rotation is already applied to the pixels, so ML Kit is told 0 degrees.
            val image = InputImage.fromBitmap(bitmapToScan, 0)
            val task = recognizer.process(image)
            task.addOnSuccessListener { text ->
                recognizer.close()
                Timber.d("[ComicScanner] scan success")
                val blocks = convert(
                    bitmap = bitmapToScan,
                    scanLanguage = scanLanguage,
                    textBlocks = text.textBlocks
                )
                it.resume(blocks, null)
            }.addOnFailureListener { ex ->
                recognizer.close()
                Timber.d("[ComicScanner] scan failed")
                it.resume(emptyList(), null)
            }
        }
    }

    /**
     * Blocks without a bounding box are skipped. The stored rectangle is clamped to the bitmap,
     * but the background pixel is sampled basePadding pixels above and left of the unclamped box,
     * clamped only at zero; for example, a box at left 1 and top 30 with basePadding 2 samples
     * pixel (0, 28).
     */
    fun convert(
        bitmap: Bitmap,
        scanLanguage: ScanLanguage,
        textBlocks: List<Text.TextBlock>
    ): List<AITextBlock> {
        val result = mutableListOf<AITextBlock>()
        textBlocks.forEach { textBlock ->
            val textLines = textBlock.lines.map { line -> line.toAITextLine() }
            textBlock.boundingBox?.let { rect ->
                val newRect = Rect(
                    rect.left.coerceAtLeast(0),
                    rect.top.coerceAtLeast(0),
                    rect.right.coerceAtMost(bitmap.width),
                    rect.bottom.coerceAtMost(bitmap.height)
                )
                // In reset mode each line is prepended, so lines A, B, C become CBA; otherwise the
                // block text keeps ML Kit's order with newlines turned into spaces.
                val text = if (!needResetText()) {
                    textBlock.text.replace("\n", " ")
                } else {
                    var str = ""
                    textBlock.lines.forEach { line ->
                        str = line.text.replace("\n", " ") + str
                    }
                    str
                }
                // first() throws if a block has no lines; lineHeight is taken from the first
                // line's box width and lineWidth from its height, each 0 when that box is null.
                result.add(
                    AITextBlock(
                        if (scanLanguage == ScanLanguage.JAPANESE) text.dbc2sbc() else text,
                        "",
                        newRect,
                        0,
                        lineHeight = textBlock.lines.first().boundingBox?.width() ?: 0,
                        lineWidth = textBlock.lines.first().boundingBox?.height() ?: 0,
                        textLines = textLines,
                        backgroundColor = bitmap.getPixel(
                            (rect.left - basePadding).coerceAtLeast(0),
                            (rect.top - basePadding).coerceAtLeast(0)
                        ),
                        textBlockId = UUID.randomUUID().toString(),
                    )
                )
            }
        }
        // Grouping, filtering and any coordinate mapping are left to the subclass's merge.
        return merge(bitmap, result, scanLanguage)
    }

    /**
     * Converts the 2 and 20 defaults with toPx for this context; RTLComicScanner's override calls
     * super first so these fields are still set.
     */
    protected open fun init(context: Context) {
        basePadding = 2.toPx(context).toInt()
        maxExpand = 20.toPx(context).toInt()
    }

    protected abstract fun merge(
        bitmap: Bitmap,
        blockList: List<AITextBlock>,
        scanLanguage: ScanLanguage
    ): List<AITextBlock>

    /**
     * When true, convert builds the block text from its lines in reverse order.
     */
    protected open fun needResetText(): Boolean {
        return false
    }

    /**
     * Degrees applied to the bitmap before recognition; 0 skips making a rotated copy.
     */
    open fun rotationDegrees(): Int {
        return 0
    }


    /**
     * 日语OCR识别出来的假名 可能是假名 也可能是注音
     * 原则如下 注音尺寸一定比假名小
     */
    fun filterAnnotation(textBlock: AITextBlock): AITextBlock {
        // Each line except the last is compared with the line after it and dropped only when it is
        // both under 3/5 of that line's height and under half its width. Example: a 10-high,
        // 8-wide line before a 20 by 20 line gives 10 < 12 and 8 < 10, so it is dropped. The last
        // line is always kept, and a missing rect on the following line makes both limits 0, so
        // the line is kept.
        val textLines = textBlock.textLines
        val newLines = mutableListOf<AITextLine>()

        textLines.forEachIndexed { index, aiTextLine ->
            val nextLine = textLines.getOrNull(index + 1)
            if (nextLine != null) {
                val isHeightSmaller = (aiTextLine.rect?.height()?.toFloat()
                    ?: 0f) < (nextLine.rect?.height() ?: 0) * 3 / 5f
                val isWidthSmaller = (aiTextLine.rect?.width()?.toFloat()
                    ?: 0f) < (nextLine.rect?.width() ?: 0) / 2f
                if (isHeightSmaller && isWidthSmaller) {
                    Timber.d("匹配到日语注音: ${aiTextLine.text} ${nextLine.text}")
                } else {
                    newLines.add(aiTextLine)
                }
            } else {
                newLines.add(aiTextLine)
            }
        }
        // The remaining lines are joined with no separator, replacing the block text.
        return textBlock.copy(
            text = newLines.joinToString("") { it.text },
            textLines = newLines
        )
    }


    /**
     * Rotating by 90 or 270 swaps width and height in the returned bitmap; filtering is enabled.
     */
    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply {
            postRotate(angle)
        }
        return Bitmap.createBitmap(
            source,
            0, 0,
            source.width,
            source.height,
            matrix,
            true
        )
    }


    /**
     * Applies expand to each block in order and logs the total time taken.
     */
    protected fun expandRect(bitmap: Bitmap, aiTextBlockList: List<AITextBlock>): List<AITextBlock> {
        val newList = mutableListOf<AITextBlock>()
        val cost = measureTimeMillis {
            aiTextBlockList.forEach { block ->
                newList.add(expand(bitmap, block))
            }
        }
        Timber.d("expandRect cost: $cost")
        return newList
    }

    /**
     * Each side grows on its own from the original rectangle: the scan starts basePadding pixels
     * outside the edge and steps outward up to maxExpand, moving the edge to every column or row
     * whose whole span, taken from the original rect, matches backgroundColor per isSimilarTo, and
     * stops at the first mismatch. Example: left 100, basePadding 2, maxExpand 20 tests x from 98
     * down to 80; if 98 to 90 match and 89 does not, left becomes 90. If no column matches, the
     * edge stays put.
     */
    private fun expand(bitmap: Bitmap, aiTextBlock: AITextBlock): AITextBlock {
        //背景
        Color(aiTextBlock.backgroundColor).luminance()
        val newRect = Rect(aiTextBlock.rect)
        //向左边扩展 遇到不是亮度相似的Color跳出

        if (aiTextBlock.rect.left - basePadding > 0) {
            for (x in (aiTextBlock.rect.left - basePadding) downTo (if (aiTextBlock.rect.left - maxExpand > 0) aiTextBlock.rect.left - maxExpand else 0)) {
                var shouldBreak = false
                for (y in (aiTextBlock.rect.top) until (aiTextBlock.rect.bottom)) {
                    if (!bitmap.getPixel(x, y).isSimilarTo(aiTextBlock.backgroundColor, 15)) {
                        shouldBreak = true
                        break
                    }
                }
                if (shouldBreak) {
                    break
                } else {
                    newRect.left = x
                }
            }
        }
        // Right and bottom use an excluded end clamped to the bitmap size, so getPixel stays in
        // range.
        if (aiTextBlock.rect.right + basePadding < bitmap.width) {
            for (x in (aiTextBlock.rect.right + basePadding) until (if (aiTextBlock.rect.right + maxExpand < bitmap.width) aiTextBlock.rect.right + maxExpand else bitmap.width)) {
                var shouldBreak = false
                for (y in (aiTextBlock.rect.top) until (aiTextBlock.rect.bottom)) {
                    if (!bitmap.getPixel(x, y).isSimilarTo(aiTextBlock.backgroundColor, 15)) {
                        shouldBreak = true
                        break
                    }
                }
                if (shouldBreak) {
                    break
                } else {
                    newRect.right = x
                }
            }
        }
        if (aiTextBlock.rect.top - basePadding > 0) {
            for (y in (aiTextBlock.rect.top - basePadding) downTo (if (aiTextBlock.rect.top - maxExpand > 0) aiTextBlock.rect.top - maxExpand else 0)) {
                var shouldBreak = false
                for (x in (aiTextBlock.rect.left) until aiTextBlock.rect.right) {
                    if (!bitmap.getPixel(x, y).isSimilarTo(aiTextBlock.backgroundColor, 15)) {
                        shouldBreak = true
                        break
                    }
                }
                if (shouldBreak) {
                    break
                } else {
                    newRect.top = y
                }
            }
        }
        if (aiTextBlock.rect.bottom + basePadding < bitmap.height) {
            for (y in (aiTextBlock.rect.bottom + basePadding) until (if (aiTextBlock.rect.bottom + maxExpand < bitmap.height) aiTextBlock.rect.bottom + maxExpand else bitmap.height)) {
                var shouldBreak = false
                for (x in (aiTextBlock.rect.left) until aiTextBlock.rect.right) {
                    if (!bitmap.getPixel(x, y).isSimilarTo(aiTextBlock.backgroundColor, 15)) {
                        shouldBreak = true
                        break
                    }
                }
                if (shouldBreak) {
                    break
                } else {
                    newRect.bottom = y
                }
            }
        }
        return aiTextBlock.copy(rect = newRect)
    }
}
