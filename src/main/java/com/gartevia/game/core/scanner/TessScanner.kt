/*
 * Runs Tesseract over a bitmap and returns one AITextBlock for each recognized text line whose
 * confidence is above 50. It loads trained data for the language code from the app's files
 * directory and returns an empty list if that fails. It then walks the result iterator line by
 * line and samples a background colour near each line. The iterator is deleted and the API cleared
 * and recycled before the list is returned.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.googlecode.tesseract.android.ResultIterator
import com.googlecode.tesseract.android.TessBaseAPI
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.AITextLine
import com.gartevia.game.data.vo.translate.ScanLanguage
import com.gartevia.game.data.vo.translate.getCodeForScanLanguage
import java.io.File
import java.util.UUID
import timber.log.Timber

abstract class TessScanner : IScanner {
    open fun extractTextBlock(
        context: Context, bitmap: Bitmap, scanLanguage: ScanLanguage
    ): List<AITextBlock> {
        // Used only to offset the colour sample point; the stored rects are not padded here.
        val basePadding = 2.toPx(context).toInt()
        val language = getCodeForScanLanguage(scanLanguage)
        val tessBaseApi = TessBaseAPI()
        val dirPath: String = File(context.filesDir, "tesseract").absolutePath
        // init looks for trained data under filesDir/tesseract for the mapped language code. If it
        // returns false, the API is recycled and no blocks are produced.
        if (!tessBaseApi.init(dirPath, language)) {
            // tess language is not exist
            tessBaseApi.recycle()
            // no target block retrieved
            return emptyList()
        }
        tessBaseApi.setImage(bitmap)
        // The hOCR string is discarded; the call makes Tesseract recognize the page before the
        // result iterator is read.
        tessBaseApi.getHOCRText(0)
        val temp = mutableListOf<AITextBlock>()
        val ri: ResultIterator = tessBaseApi.resultIterator
        // page 表示文档
        // block 表示块, 一个块可能包含多个段落
        // para 表示段落
        // line 表示行
        // word 表示单词
        // symbol 表示符号, 可近似表示为字符
        do {
            // Each pass of the do-while reads the current text line, and ri.next at RIL_TEXTLINE
            // advances to the following one.
            var rect: Rect =
                ri.getBoundingRect(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)
            val text: String = ri.getUTF8Text(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)
            val replaceText = when (scanLanguage) {
                // For Thai, spaces and line breaks are removed entirely; other languages have
                // their line breaks turned into spaces.
                ScanLanguage.THAI -> {
                    // 泰语去除空格和换行
                    text.replace(" ", "").replace("\n", "").replace("\r", "")
                }

                else -> {
                    text.replace("\n", " ").replace("\r", " ")
                }
            }
            // Tesseract reports confidence from 0 to 100, and lines at 50 or below are dropped
            // without producing a block.
            val conf = ri.confidence(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)
            Timber.d("rect: $rect, text: $replaceText, conf: $conf")
            // 部分可信度极低, 直接不作为参考
            if (conf > 50) {
                // 取色坐标限制在图片范围内
                val centerColor = bitmap.getPixel(
                    (rect.left - basePadding).coerceAtLeast(0)
                        .coerceAtMost(bitmap.width - 1),
                    (rect.top - basePadding).coerceAtLeast(0)
                        .coerceAtMost(bitmap.height - 1)
                )
                // The line becomes a block holding exactly one AITextLine, with lineHeight and
                // lineWidth taken from its own rect.
                val textBlock = AITextBlock(
                    text = replaceText,
                    rect = rect,
                    id = UUID.randomUUID().toString(),
                    backgroundColor = centerColor,
                    textLines = listOf(AITextLine(replaceText, rect)),
                    lineHeight = rect.height(),
                    lineWidth = rect.width()
                )
                temp.add(textBlock)
            }
        } while (ri.next(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE))
        // The iterator is released before the API is cleared and recycled, and nothing from
        // Tesseract is used after this point.
        ri.delete()

        // 取消引用和回收资源
        tessBaseApi.clear()
        tessBaseApi.recycle()

        return temp
    }
}
