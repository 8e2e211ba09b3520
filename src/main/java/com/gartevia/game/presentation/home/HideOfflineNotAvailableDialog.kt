/*
 * Click handler that closes the offline-not-available dialog by setting its shared visibility flag
 * to false.
 */
package com.gartevia.game.presentation.home

import androidx.compose.runtime.MutableState

class HideOfflineNotAvailableDialog(
    private val showOfflineNotAvailableDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showOfflineNotAvailableDialog.value = false
    }
}
