package com.gartevia.game.ext

import android.graphics.Rect

/**
 * The two rects share some of their horizontal span.
 */
fun isRectLeftRightInAnother(a: Rect, b: Rect): Boolean = a.left <= b.right && b.left <= a.right

/**
 * The two rects share some of their vertical span.
 */
fun isRectTopBottomInAnother(a: Rect, b: Rect): Boolean = a.top <= b.bottom && b.top <= a.bottom
