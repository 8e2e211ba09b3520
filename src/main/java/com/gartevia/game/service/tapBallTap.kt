/*
 * Captures the default screen region in non-auto mode, then on the main thread either restores the
 * tap ball with a permission hint or shows the recognized blocks.
 */
package com.gartevia.game.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 执行点击球 */
suspend fun tapBallTap(service: FloatService) {
    //捕获屏幕，按需更新UI；截取区域使用默认值
    val result = service.captureScreen(
        isAuto = false
    )
    if (result.permissionFailed) {
        //切换到主线程，以更新UI
        withContext(Dispatchers.Main) {
            tapBallPermissionFailed(service)
        }
    } else {
        withContext(Dispatchers.Main) {
            tapBallShowResult(
                service,
                result.textBlockList
            )
        }
    }
}
