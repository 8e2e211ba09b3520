/*
 * Dims the screen behind a popup that is already showing by updating its window's layout params.
 */
package com.gartevia.game.ext

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Dims what lies behind a shown popup window.
 */
fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    // Needs a shown popup, whose root view carries WindowManager.LayoutParams.
    val params = container.layoutParams as WindowManager.LayoutParams
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = 0.5f
    (contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(container, params)
}
