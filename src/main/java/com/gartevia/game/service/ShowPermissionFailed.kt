/*
 * Shows the permission-failed hint as a toast, then dismisses both auto result floats and sets
 * their fields to null.
 */
package com.gartevia.game.service

import com.gartevia.game.R

internal class ShowPermissionFailed(
    private val service: FloatService
) {
    suspend operator fun invoke() {
        val text = service.getString(R.string.permission_failed_hint)
        service.showToast(text, false)
        // Either float may be null, in which case its dismiss call is skipped.
        service.floatAutoResult?.dismiss()
        service.floatAutoResult = null
        service.floatAutoResultFree?.dismiss()
        service.floatAutoResultFree = null
    }
}
