/*
 * Captures the given screen region in auto mode, then switches to the main thread to either show
 * the permission-failure prompt or pass the recognized text blocks to the auto-result window.
 */
package com.gartevia.game.service

import android.graphics.RectF
import com.gartevia.game.widget.floating.FloatAutoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 自动翻译模式下截取指定区域，并更新结果 */
suspend fun autoResultCaptureRequest(
    service: FloatService,
    rectF: RectF,
    autoResult: FloatAutoResult
) {
    //捕获屏幕，按需更新UI
    val result = service.captureScreen(
        rectF,
        true
    )

    // When permission fails, this call passes no block list to the window.
    if (result.permissionFailed) {
        //切换到主线程，以更新UI
        withContext(Dispatchers.Main) {
            ShowPermissionFailed(service)()
        }
    } else {
        withContext(Dispatchers.Main) {
            autoResultBlockListUpdate(
                autoResult,
                result.textBlockList
            )
        }
    }
}
