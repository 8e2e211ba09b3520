/*
 * Hands captured text blocks to the auto-result window; autoResultCaptureRequest calls it on the
 * main thread.
 */
package com.gartevia.game.service

import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.widget.floating.FloatAutoResult

/** 自动翻译结果更新内容 */
suspend fun autoResultBlockListUpdate(
    autoResult: FloatAutoResult,
    blockList: List<AITextBlock>
) {
    autoResult.setBlockList(blockList)
}
