/*
 * Merges text blocks that overlap horizontally and sit within one and a half line heights of each
 * other vertically. Each block that can merge is folded into its first live partner and marked
 * dropped. The remaining blocks are returned, filtered for annotations when the language is
 * Japanese, and passed through expandRect against the bitmap.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap

import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage

import kotlin.math.abs

class TopBottomComicScanner : ComicScanner() {

    private var limit: Int = 20
    private var limitVertical: Int = 20

    override fun init(context: Context) {
        super.init(context)
        // Replaces the default of 20 with 10 converted by toPx for this context.
        limit = 10.toPx(context).toInt()
        limitVertical = 10.toPx(context).toInt()
    }

    override fun merge(bitmap: Bitmap, blockList: List<AITextBlock>, scanLanguage: ScanLanguage): List<AITextBlock> {
        val result = ArrayList<AITextBlock>()
        result.addAll(blockList)

        // result holds the same block objects as blockList, so dropped flags and merged contents
        // land on the caller's blocks too. A chain of close blocks folds forward until one
        // survivor holds all of them.
        for (block in result) {
            for (block2 in result) {
                if (block2.dropped) {
                    continue
                }
                if (block == block2) {
                    continue
                }
                if (canMerge(block, block2)) {
                    block.dropped = true
                    val merge = merge(block, block2, scanLanguage)
                    block2.run {
                        rect = merge.rect
                        text = merge.text
                        textLines = merge.textLines
                        backgroundColor = merge.backgroundColor
                    }

                    // Stop once this block is dropped, so its text is never copied into a second
                    // partner.
                    break
                }
            }
        }

        val realBlockList = ArrayList<AITextBlock>()
        result.forEach {
            if (!it.dropped) {
                realBlockList.add(it)
            }
        }
        var list: List<AITextBlock> = realBlockList
        // Annotation filtering runs only for Japanese scans.
        if (scanLanguage == ScanLanguage.JAPANESE) {
            list = list.map { filterAnnotation(it) }
        }
        return expandRect(bitmap, list)
    }

    private fun canMerge(destBlock: AITextBlock, sourceBlock: AITextBlock): Boolean {
        // For line heights 20 and 30 the limit is min(20, 30) * 1.5 = 30, so edges up to 30 px
        // apart still merge.
        val distance = (destBlock.lineHeight.coerceAtMost(sourceBlock.lineHeight)) * 1.5f

        // 左右有重叠
        if (destBlock.rect.left < sourceBlock.rect.right &&
                sourceBlock.rect.left < destBlock.rect.right) {
            // Tests both vertical orders, so it makes no difference which block is above.
            if (abs(destBlock.rect.top - sourceBlock.rect.bottom) <= distance ||
                    abs(sourceBlock.rect.top - destBlock.rect.bottom) <= distance) {
                return true
            }
        }

        return false
    }
}
