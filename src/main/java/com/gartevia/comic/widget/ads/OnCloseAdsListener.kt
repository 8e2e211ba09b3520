package com.gartevia.comic.widget.ads

/**
 * Told when the user closes an ad view.
 */
interface OnCloseAdsListener {
    fun onClose()
}
