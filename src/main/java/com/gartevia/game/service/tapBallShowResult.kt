/*
 * Forwards the text blocks recognized from a tap-ball capture to the service's result display.
 */
package com.gartevia.game.service

import com.gartevia.game.data.vo.translate.AITextBlock

/** 点击球模式展示结果 */
suspend fun tapBallShowResult(
    service: FloatService,
    blockList: List<AITextBlock>
) {
    service.showResult(blockList)
}
