/*
 * Reports which choice the user made in a reward window.
 */
package com.gartevia.game.widget.floating

interface FloatRewardListener {
    fun onClose()
    fun onUpgrade()
    fun onWatchAds()
}
