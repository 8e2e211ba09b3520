/*
 * Sends translated text blocks to floatAutoResultFree, and does nothing when that window is null.
 */
package com.gartevia.game.service

import com.gartevia.game.data.vo.translate.AITextBlock

/** 翻译完成后更新UI */
suspend fun autoResultTranslationUpdate(
    service: FloatService,
    textBlockList: List<AITextBlock>
) {
    service.floatAutoResultFree?.updateContent(textBlockList)
}
