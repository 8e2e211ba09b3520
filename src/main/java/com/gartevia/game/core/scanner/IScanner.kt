package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage
import kotlin.math.max
import kotlin.math.min

/**
 * Reads the text blocks of a bitmap.
 */
interface IScanner {
    suspend fun scan(bitmap: Bitmap, scanLanguage: ScanLanguage, context: Context): List<AITextBlock>

    /**
     * One block of two: the upper one's text first, joined without a space in scripts written
     * without spaces; the rect around both, the lines of both, the upper one's background colour
     * and the smaller line height.
     */
    fun merge(a: AITextBlock, b: AITextBlock, scanLanguage: ScanLanguage): AITextBlock {
        val up = if (a.rect.top <= b.rect.top) a else b
        val down = if (up === a) b else a
        val separator = when (scanLanguage) {
            ScanLanguage.CHINESE, ScanLanguage.JAPANESE, ScanLanguage.THAI -> ""
            else -> " "
        }
        return AITextBlock(
            text = up.text + separator + down.text,
            rect = Rect(
                min(a.rect.left, b.rect.left), min(a.rect.top, b.rect.top),
                max(a.rect.right, b.rect.right), max(a.rect.bottom, b.rect.bottom)
            ),
            id = up.id,
            lineHeight = min(a.lineHeight, b.lineHeight),
            backgroundColor = up.backgroundColor,
            textLines = up.textLines + down.textLines
        )
    }
}
