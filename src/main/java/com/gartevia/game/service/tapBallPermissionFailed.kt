/*
 * Shows the tap ball again after a capture without permission, plus a toast with
 * permission_failed_hint.
 */
package com.gartevia.game.service

import com.gartevia.game.R

/** 点击球截屏权限失败时，重新显示点击球并提示 */
suspend fun tapBallPermissionFailed(service: FloatService) {
    service.showTapBall()
    service.showToast(
        service.getString(R.string.permission_failed_hint),
        false
    )
}
