/*
 * Handles comic pages read in vertical columns by rotating the page 270 degrees before
 * recognition, so columns appear as horizontal lines, then grouping the blocks and mapping them
 * back. merge joins neighbouring blocks pairwise, drops annotation lines for Japanese, grows each
 * rectangle into the surrounding background and finally converts rectangles from rotated to page
 * coordinates.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage
import kotlin.math.abs

class RTLComicScanner : ComicScanner() {

    private var limitVertical: Int = 20
    private var limit: Int = 20
    override fun init(context: Context) {
        super.init(context)
        limit = 10.toPx(context).toInt()
        limitVertical = 10.toPx(context).toInt()
    }

    override fun rotationDegrees(): Int {
        return 270
    }

    override fun merge(
        bitmap: Bitmap,
        blockList: List<AITextBlock>,
        scanLanguage: ScanLanguage
    ): List<AITextBlock> {
        val newList = mutableListOf<AITextBlock>()
        newList.addAll(blockList)
        // Each block merges into at most one target: it is marked dropped, the target takes the
        // merged rect, text, lines and background in place, and the return moves on to the next
        // block. Because targets are changed in place, a later block can chain into an already
        // enlarged one.
        newList.forEach block1@{ currentBlock ->
            newList.forEach { targetBlock ->
                if (targetBlock.dropped.not() && currentBlock != targetBlock) {
                    if (canMerge(currentBlock, targetBlock)) {
                        currentBlock.dropped = true
                        val mergedBlock = merge(
                            currentBlock,
                            targetBlock,
                            scanLanguage
                        )
                        targetBlock.rect = mergedBlock.rect
                        targetBlock.text = mergedBlock.text
                        targetBlock.textLines = mergedBlock.textLines
                        targetBlock.backgroundColor = mergedBlock.backgroundColor
                        return@block1
                    }
                }
            }
        }
        // Only blocks never marked dropped survive; expansion runs while rectangles are still in
        // rotated coordinates, so it samples the rotated bitmap.
        val blocks = if(scanLanguage == ScanLanguage.JAPANESE){
            newList.filter { it.dropped.not() } .map {
                filterAnnotation(it)
            }
        }else{
            newList.filter { it.dropped.not() }
        }
        return rotate(bitmap, expandRect(bitmap,blocks))
    }

    /**
     * Maps a rectangle from the rotated bitmap back to the page by x = height - y and y = x.
     * Example: rotated height 1000 and rect (100, 200, 300, 260) give (740, 100, 800, 300).
     */
    private fun rotate(bitmap: Bitmap, blockList: List<AITextBlock>): List<AITextBlock> {
        val newList = mutableListOf<AITextBlock>()
        for (block in blockList) {
            val newBlock = block.copy(
                rect = Rect(
                    (bitmap.height - block.rect.bottom).coerceAtLeast(0),
                    block.rect.left,
                    (bitmap.height - block.rect.top).coerceAtLeast(0),
                    block.rect.right
                )
            )
            newList.add(newBlock)
        }
        return newList
    }


    /**
     * Blocks merge when their horizontal spans overlap strictly and either vertical gap is within
     * 1.5 times the smaller lineHeight. Example: lineHeights 20 and 30 allow 30, so a current top
     * of 150 and a target bottom of 125, a gap of 25, qualify.
     */
    private fun canMerge(current: AITextBlock, target: AITextBlock): Boolean {
        val lineDiff = (current.lineHeight.coerceAtMost(target.lineHeight))*1.5f
        return current.rect.left < target.rect.right && target.rect.left < current.rect.right &&
                (abs(current.rect.top - target.rect.bottom) <= lineDiff || abs(target.rect.top - current.rect.bottom) <= lineDiff)
    }


}
