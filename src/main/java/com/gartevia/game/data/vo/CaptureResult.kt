/*
 * Holds a capture's AI text blocks and whether permission failed.
 */
package com.gartevia.game.data.vo

import com.gartevia.game.data.vo.translate.AITextBlock

data class CaptureResult(
    val permissionFailed: Boolean,
    val textBlockList: List<AITextBlock>
)
