/*
 * Click handler that closes the offline-not-downloaded dialog by setting its shared visibility
 * flag to false.
 */
package com.gartevia.game.presentation.home

import androidx.compose.runtime.MutableState

class HideOfflineNotDownloadDialog(
    private val showOfflineNotDownloadDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showOfflineNotDownloadDialog.value = false
    }
}
