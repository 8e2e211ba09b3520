/*
 * Builds text blocks from Tesseract through TessScanner.extractTextBlock, which yields one block
 * per recognized line, then merges lines into paragraphs. Blocks are sorted by their top edge and
 * only neighbours in that order are compared. When a pair merges, the upper block is dropped and
 * the lower one takes over the merged rect, text, lines, colour and line height. Because scan
 * never calls init, init must be called first for difference to be in pixels.
 */
package com.gartevia.game.core.scanner

import android.content.Context
import android.graphics.Bitmap
import com.gartevia.foundation.ext.isAllUpperCase
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage
import kotlin.math.abs
import kotlin.math.max

class TessGameScanner : TessScanner() {
    /**
     * Read by canMerge as the left-edge tolerance; without init it stays the raw value 20.
     */
    private var difference = 20      //  默认值, init 中按 dp 转换为 px
    private var basePadding = 2

    fun init(context: Context) {
        difference = 20.toPx(context).toInt()
        basePadding = 2.toPx(context).toInt()
    }

    override suspend fun scan(
        bitmap: Bitmap, scanLanguage: ScanLanguage, context: Context
    ): List<AITextBlock> {
        // Each element here is a single text line with its own rect and lineHeight.
        val initResult = extractTextBlock(context, bitmap, scanLanguage)
        return merge(context, initResult, scanLanguage)
    }

    /**
     * 合并
     */
    private fun merge(
        context: Context, blockList: List<AITextBlock>, scanLanguage: ScanLanguage
    ): List<AITextBlock> {
        val sourceList = ArrayList(blockList)
        // 按顶部坐标排序, 只比较相邻的文档块
        if (sourceList.size > 1) {
            // Sorting by top makes vertically consecutive lines neighbours. A block from another
            // column that falls between them in this order keeps two lines of one column from
            // being compared.
            sourceList.sortBy { it.rect.top }
        }
        // Chain example: for lines L1, L2 and L3 that all qualify, L1 merges into L2, then L2 (now
        // holding both) merges into L3, so only L3 remains.
        for (index in 0..sourceList.lastIndex) {
            val blockA = sourceList[index]
            val blockB = if (index + 1 < sourceList.size) {
                sourceList[index + 1]
            } else {
                null
            }
            if (blockB == null) {
                // 当A是最后的一项时, 跳出循环
                break
            }
            if (canMerge(context, blockA, blockB)) {
                blockA.dropped = true
                val newBlock = merge(blockA, blockB, scanLanguage)
                blockB.rect = newBlock.rect
                blockB.text = newBlock.text
                blockB.textLines = newBlock.textLines
                blockB.backgroundColor = newBlock.backgroundColor
                // The merged lineHeight is carried over so the next neighbour comparison uses it.
                blockB.lineHeight = newBlock.lineHeight
                // 用新的block覆盖文档块的信息
            }
        }
        // 如果被合并了, 那么该文档块会被抛弃, 表示该文档块因合并而绘入新文档块
        val finalList = sourceList.filter { !it.dropped }
        return finalList
    }

    private fun canMerge(
        context: Context, a: AITextBlock, b: AITextBlock
    ): Boolean {
        // The line-height tolerance is 4 converted through toPx, recomputed on every call.
        val threshold = 4.toPx(context).toInt()
        val limit = max(a.lineHeight, b.lineHeight) * 1.5f

        // 左侧位置相似
        val similarLeft = abs(a.rect.left - b.rect.left) <= difference
        // 行高相似
        val similarLineHeight = abs(a.lineHeight - b.lineHeight) <= threshold
        // 垂直方向的合理的间隔
        val reasonableVerticalGap = (abs(a.rect.top - b.rect.bottom) <= limit) || (abs(
            b.rect.top - a.rect.bottom
        ) <= limit)

        // 没有明显的大小写混淆
        val withoutUpperCaseDifference = isUpperCaseDifferent(a, b).not()

        // 上方文档块的宽度不过短
        val withoutTopAlignmentIssue = isTopTooShort(a, b).not()

        // 综合条件判断
        return (similarLeft && similarLineHeight && reasonableVerticalGap && withoutUpperCaseDifference && withoutTopAlignmentIssue)
    }

    /*上方文档块的最大行宽不足下方文档块最大行宽的一半时, 不进行合并*/
    private fun isTopTooShort(a: AITextBlock, b: AITextBlock): Boolean {
        val up = if (a.rect.top < b.rect.top) a else b
        val down = if (a.rect.top < b.rect.top) b else a
        val maxUpWidth = up.textLines.maxOf { it.rect?.width() ?: 0 }
        val maxDownWidth = down.textLines.maxOf { it.rect?.width() ?: 0 }
        return maxUpWidth < (maxDownWidth / 2)
    }


    /*大小写是否区分*/
    private fun isUpperCaseDifferent(a: AITextBlock, b: AITextBlock): Boolean =
        a.text.isAllUpperCase() != b.text.isAllUpperCase()
}
