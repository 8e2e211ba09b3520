/*
 * Draws a full-width pill toggle whose gradient track and ring-shaped thumb animate between green
 * and neutral colors. SwitchButton keeps no state: the caller passes isOn and must store the value
 * sent through onSwitchChange, or the switch never moves. Each color and the thumb position
 * animate toward targets picked from isOn.
 */
package com.gartevia.game.presentation.home.language

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.outLineColor

@ThemePreviews
@Composable
private fun PreviewSwitch() {
    // The preview holds the state the switch lacks and feeds each reported value back as isOn.
    var isOn by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(40.dp),
        contentAlignment = Alignment.TopStart

    ) {
        SwitchButton(
            isOn = isOn,
            onSwitchChange = {
                isOn = it
            }
        )
    }
}

@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    isOn: Boolean,
    onSwitchChange: (Boolean) -> Unit
) {
    // The track fades from 0.3 alpha at its left end to 0.5 at its right, in green when on and the
    // outline color when off.
    val backgroundStart by animateColorAsState(
        (if (isOn) greenColor
        else outLineColor).copy(alpha = 0.3f)
    )
    val backgroundEnd by animateColorAsState(
        if (isOn) greenColor.copy(alpha = 0.5f)
        else outLineColor.copy(alpha = 0.5f)
    )
    val thumbColor by animateColorAsState(
        if (isOn) greenColor
        else baseBlackColor.copy(alpha = 0.5f)
    )

    val brush = Brush.horizontalGradient(listOf(backgroundStart, backgroundEnd))
    // Padding comes after clip and clickable, so the whole pill stays tappable while maxWidth is
    // the inner width; 60dp minus 2×12dp leaves exactly the thumb's 36dp.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(brush)
            .clickable {
                // Reports the opposite value instead of changing it; nothing moves until the
                // caller passes the new isOn.
                onSwitchChange(!isOn)
            }
            .padding(12.dp)
    ) {
        // Slide the thumb to the right edge when on (thumb is 36.dp wide)
        val thumbX by animateDpAsState(if (isOn) maxWidth - 36.dp else 0.dp)
        Thumb(
            modifier = Modifier.offset(x = thumbX),
            color = thumbColor
        )
    }
}

@Composable
private fun Thumb(modifier: Modifier = Modifier, color: Color) {
    // A 14dp border on a 36dp box with 18dp corners draws a circular ring whose hole is 36 − 2×14
    // = 8dp across.
    Box(
        modifier = modifier
            .size(36.dp)
            .border(14.dp, color, RoundedCornerShape(18.dp))
    )
}
