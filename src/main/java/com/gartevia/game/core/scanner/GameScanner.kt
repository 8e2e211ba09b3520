/*
 * Runs ML Kit text recognition on a bitmap and turns the recognized blocks into AITextBlock
 * values, then merges blocks that sit in one column into larger blocks. scan creates a recognizer
 * for the chosen language and waits for the recognizer's task to finish. convert pads each block's
 * box, samples a background colour and records a line height. The pairwise merge then folds blocks
 * together whenever canMerge, isTopTooShort and isUpperCaseDifferent allow it. The difference and
 * basePadding fields are shared by every step and are only in pixels once init has run.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.gartevia.foundation.ext.dbc2sbc
import com.gartevia.foundation.ext.isAllUpperCase
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage
import com.gartevia.game.ext.toAITextLine
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * ML Kit scanner: one recognizer per call, chosen by language and closed once it has answered,
 * then blocks stacked in the same column are merged into paragraphs.
 */
class GameScanner : IScanner {
    /**
     * Horizontal tolerance in pixels between the left edges of two blocks in canMerge. It holds
     * the raw value 20 until init converts it.
     */
    private var difference = 20      //  默认值, init 中按 dp 转换为 px
    /**
     * Pixels added on every side of a block's rect, also used to offset the background sample
     * point; like difference it is raw until init runs.
     */
    private var basePadding = 2
    /**
     * Must run before convert and canMerge read the two fields; scan calls it on every call, so
     * the values follow the context passed in.
     */
    fun init(context: Context) {
        difference = 20.toPx(context).toInt()
        basePadding = 2.toPx(context).toInt()
    }

    /**
     * Suspends until the ML Kit task answers. Success resumes with the merged blocks, while
     * failure resumes with an empty list, so a caller sees the same result for a failed scan and
     * for an image with no text.
     */
    override suspend fun scan(
        bitmap: Bitmap, scanLanguage: ScanLanguage, context: Context
    ): List<AITextBlock> =
        suspendCancellableCoroutine { continuation ->
            init(context)
            // Chinese, Japanese and Korean get their script-specific models; every other
            // ScanLanguage falls through to the default Latin recognizer.
            val recognizer: TextRecognizer = when (scanLanguage) {
                ScanLanguage.CHINESE -> {
                    TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
                }

                ScanLanguage.JAPANESE -> {
                    TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
                }

                ScanLanguage.KOREAN -> {
                    TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
                }

                else -> {
                    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                }
            }
            // Rotation 0 means the bitmap is treated as already upright.
            val image = InputImage.fromBitmap(bitmap, 0)
            val result = recognizer.process(image)
            // The recognizer is closed in both listeners before resuming, so it is released
            // however the task ends; the next scan builds a new one.
            result.addOnSuccessListener { text ->
                recognizer.close()
                continuation.resume(convert(bitmap, scanLanguage, text.textBlocks), null)
            }.addOnFailureListener {
                recognizer.close()
                // 文本检测失败时, 返回一个空的列表
                continuation.resume(emptyList(), null)
            }
        }

    /**
     * convert block result to AITextBlock
     */
    private fun convert(
        bitmap: Bitmap, scanLanguage: ScanLanguage, textBlocks: List<Text.TextBlock>
    ): List<AITextBlock> {
        val list = mutableListOf<AITextBlock>()
        // Blocks whose boundingBox is null are skipped entirely and never reach merge.
        textBlocks.forEach { block ->
            val lines = block.lines
            val textLines = lines.map { it.toAITextLine() }
            val rect = block.boundingBox
            if (rect != null) {
                // ML Kit separates the lines of a block with newlines, and these are joined with
                // spaces into one string; the per-line text stays available in textLines.
                val text: String = block.text.replace("\n", " ")
                // 日语情况下, 结果是半角, 我们希望都用全角字符的形式进行展示
                val finalText = when (scanLanguage) {
                    ScanLanguage.JAPANESE -> text.dbc2sbc()    // 日语情况下将半角字符转为全角字符
                    else -> text
                }
                // Samples the pixel just outside the block's top-left corner, clamped into the
                // bitmap. For example, with rect.left = 1 and basePadding = 4, x becomes -3 and is
                // raised to 0. The result becomes the block's backgroundColor.
                val centerColor = bitmap.getPixel(
                    (rect.left - basePadding).coerceAtLeast(0)
                    .coerceAtMost(bitmap.width - 1),
                    (rect.top - basePadding).coerceAtLeast(0)
                        .coerceAtMost(bitmap.height - 1)
                )
                // The stored rect is grown by basePadding on all four sides; unlike the sample
                // point it is not clamped to the bitmap.
                val textBlock = AITextBlock(
                    text = finalText,
                    "",
                    rect = Rect(
                        rect.left - basePadding,
                        rect.top - basePadding,
                        rect.right + basePadding,
                        rect.bottom + basePadding
                    ),
                    id = UUID.randomUUID().toString(),
                    backgroundColor = centerColor,
                    textLines = textLines
                )
                // 行高等同于列表中矩形框的最小高度
                val minHeight = lines.minOf { it.boundingBox?.height() ?: 0 }
                // Lines with no boundingBox count as height 0, which then makes the block's
                // lineHeight 0.
                textBlock.lineHeight = minHeight
                list.add(textBlock)
            }
        }
        // 进行文档块处理
        return merge(list, scanLanguage)
    }

    /**
     * 合并
     */
    private fun merge(blockList: List<AITextBlock>, scanLanguage: ScanLanguage): List<AITextBlock> {
        // The blocks are iterated through a copy of the list while the AITextBlock objects
        // themselves are mutated in place.
        val sourceList = ArrayList(blockList)
        // Each blockA merges into the first non-dropped blockB that passes canMerge, and at most
        // once because of the break. Since blockB absorbs A's rect and text and can later act as
        // blockA itself, a column can collapse step by step into the last block of the chain.
        // blockB keeps its old lineHeight here.
        for (blockA in sourceList) {
            for (blockB in sourceList) {
                if (!blockB.dropped && blockA != blockB) {
                    if (canMerge(blockA, blockB)) {
                        blockA.dropped = true
                        val newBlock = merge(blockA, blockB, scanLanguage)
                        blockB.rect = newBlock.rect
                        blockB.text = newBlock.text
                        blockB.textLines = newBlock.textLines
                        blockB.backgroundColor = newBlock.backgroundColor
                        // 用新的block覆盖文档块的信息
                        break
                    }
                }
            }
        }
        // 如果被合并了, 那么该文档块会被抛弃, 表示该文档块因合并而绘入新文档块
        val finalList = sourceList.filter { !it.dropped }
        return finalList
    }

    private fun canMerge(a: AITextBlock, b: AITextBlock): Boolean {
        // Worked example: lineHeights 30 and 34 give a limit of 51, and the height gap of 4 is
        // within 8. With a.bottom = 160 and b.top = 200 the gap is 40, which is within 51, so the
        // spacing test passes.
        val limit = max(a.lineHeight, b.lineHeight) * 1.5f
        val condition =
            /*左侧座标最小值相等, 因此, 排首行缩进的情况会导致检测不到而忽略掉*/
            abs(a.rect.left - b.rect.left) <= difference &&
                    /*行高相等*/abs(a.lineHeight - b.lineHeight) <= 8 &&
                    /*上下边界间距不超过1.5倍行高*/
                    (abs(a.rect.top - b.rect.bottom) <= limit || abs(b.rect.top - a.rect.bottom) <= limit) && isUpperCaseDifferent(
                a, b
            ).not() && isTopTooShort(a, b).not()
        return condition
    }

    /*上方文档块的最大行宽不足下方文档块最大行宽的一半时, 不进行合并*/
    private fun isTopTooShort(a: AITextBlock, b: AITextBlock): Boolean {
        // If the tops are equal, b is treated as the upper block.
        val up = if (a.rect.top < b.rect.top) a else b
        val down = if (a.rect.top < b.rect.top) b else a
        val maxUpWidth = up.textLines.maxOf { it.rect?.width() ?: 0 }
        val maxDownWidth = down.textLines.maxOf { it.rect?.width() ?: 0 }
        // Integer division: with an upper width of 300 and a lower width of 701, 701 / 2 = 350 and
        // 300 < 350, so the pair is not merged.
        return maxUpWidth < (maxDownWidth / 2)
    }


    /*大小写是否区分*/
    private fun isUpperCaseDifferent(a: AITextBlock, b: AITextBlock): Boolean =
        a.text.isAllUpperCase() != b.text.isAllUpperCase()
}
