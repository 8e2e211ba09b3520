package com.gartevia.game.widget.floating

/**
 * Where a draggable window goes when let go: it stays, or snaps to the nearer side, the left or the
 * right edge.
 */
enum class FloatSidePattern {
    DEFAULT, AUTO_HORIZONTAL, AUTO_LEFT, AUTO_RIGHT
}
