package com.gartevia.game.core.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.gartevia.foundation.ext.checkValidRectF
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.scanner.GameScanner
import com.gartevia.game.core.scanner.IScanner
import com.gartevia.game.core.scanner.TessGameScanner
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.getScanLanguageByCode
import com.gartevia.game.data.vo.translate.shouldUseTess
import com.gartevia.game.ext.isRectLeftRightInAnother
import com.gartevia.game.ext.isRectTopBottomInAnother
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Takes a frame from the shooter, reads its text in the source language (Tesseract for the scripts
 * ML Kit does not read) and returns the blocks in screen coordinates. With a rect only that area is
 * read. Tap mode's blocks also get the room they may grow into (maxHeight, maxWidth).
 */
@Singleton
class ScreenCapture @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localConfig: LocalConfig,
) {
    suspend fun capture(shooter: Shooter, rect: RectF?, isAuto: Boolean): List<AITextBlock> {
        val screen = shooter.shot() ?: return emptyList()
        val area = rect?.takeIf { screen.checkValidRectF(listOf(it)) }
        val bitmap = area?.let {
            Bitmap.createBitmap(screen, it.left.toInt(), it.top.toInt(), it.width().toInt(), it.height().toInt())
        } ?: screen
        val scanLanguage = getScanLanguageByCode(localConfig.languageFrom.code)
        val scanner: IScanner = if (shouldUseTess(scanLanguage)) TessGameScanner() else GameScanner()
        val blockList = scanner.scan(bitmap, scanLanguage, context)
        area?.let { blockList.forEach { block -> block.rect.offset(it.left.toInt(), it.top.toInt()) } }
        if (!isAuto) {
            calculateMaxHeight(blockList)
            calculateMaxWidth(blockList)
        }
        return blockList
    }

    /**
     * Each block gets the vertical room from its own top down to the nearest block below that
     * overlaps it horizontally, else to the bottom of the screen.
     */
    private fun calculateMaxHeight(allBlockList: List<AITextBlock>) {
        val screenHeight = context.getCurrentScreenSize().y
        allBlockList.forEach { aiTextBlock ->
            val lowerBlockList = allBlockList.filter {
                it != aiTextBlock && aiTextBlock.rect.bottom < it.rect.top &&
                    isRectLeftRightInAnother(aiTextBlock.rect, it.rect)
            }.map { it.rect }
            aiTextBlock.maxHeight = (lowerBlockList.minOfOrNull(Rect::top) ?: screenHeight) - aiTextBlock.rect.top
        }
    }

    /**
     * Horizontal counterpart: the room runs to the nearest block on the right that overlaps
     * vertically, keeping a 2dp gap, else to 4dp short of the screen edge but never less than the
     * block's own width.
     */
    private fun calculateMaxWidth(allBlockList: List<AITextBlock>) {
        val screenWidth = context.getCurrentScreenSize().x
        val minHorizonSpan = 2.toPx(context).toInt()
        allBlockList.forEach { aiTextBlock ->
            val rightBlockList = allBlockList.filter {
                it != aiTextBlock && aiTextBlock.rect.right < it.rect.left - minHorizonSpan &&
                    isRectTopBottomInAnother(aiTextBlock.rect, it.rect)
            }.map { it.rect }
            aiTextBlock.maxWidth = if (rightBlockList.isNotEmpty()) {
                rightBlockList.minOf(Rect::left) - aiTextBlock.rect.left - minHorizonSpan
            } else {
                (screenWidth - aiTextBlock.rect.left - 4.toPx(context).toInt()).coerceAtLeast(aiTextBlock.rect.width())
            }
        }
    }
}
