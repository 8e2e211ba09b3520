/*
 * Compose modifier helpers for click handling and for a drop shadow. The two click variants differ
 * only in the indication they pass. The shadow draws with the platform Paint behind the element's
 * content.
 */
package com.gartevia.foundation.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Clickable with a ripple; an unbounded ripple spreads past the element's bounds.
 */
fun Modifier.rippleClickable(bounded: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // composed gives each element its own remembered MutableInteractionSource, since remember only
    // works inside composition; bounded is passed straight to ripple.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(bounded = bounded),
        onClick = onClick
    )
}

/**
 * Clickable with no visual feedback.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // A null indication draws nothing on press or focus, while the click still fires.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/**
 * A blurred shadow of the element's rounded bounds, drawn behind it and moved by the offsets.
 */
fun Modifier.advancedShadow(
    shadowColor: Color = Color.Black,
    alphaDown: Float = 0f,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    cornersRadius: Dp = 0.dp,
): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        // The fill is transparent so only the shadow layer shows; with alphaDown left at 0 the
        // shadow is invisible too, so callers set it, e.g. 0.3 gives a black shadow at 30%
        // opacity.
        paint.asFrameworkPaint().apply {
            color = android.graphics.Color.TRANSPARENT
            setShadowLayer(
                shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(),
                shadowColor.copy(alpha = alphaDown).toArgb()
            )
        }
        canvas.drawRoundRect(0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint)
    }
}
