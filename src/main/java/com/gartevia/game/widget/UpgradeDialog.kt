/*
 * Shows a premium-upgrade prompt as a Material 3 alert dialog with no state of its own. The
 * confirm button and the round gradient icon both call onUpgrade, while the "Not Now" button, a
 * back press or a tap outside all call onDismiss. The caller decides when the dialog appears and
 * must stop composing it to hide it.
 */
package com.gartevia.game.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.ui.theme.pinkColor

/**
 * Both callbacks are passed straight through, so any closing, navigation or purchase flow happens
 * in the caller's lambdas.
 */
@Composable
fun UpgradeDialog(onDismiss: () -> Unit, onUpgrade: () -> Unit) {
    // With usePlatformDefaultWidth set to false, the fixed 360dp width applies rather than the
    // platform's default dialog width.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onUpgrade,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = pinkColor
                )
            ) {
                Text(text = "Upgrade")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = pinkColor
                )
            ) {
                // This button shares onDismiss with back presses and outside taps, so the caller
                // cannot tell these ways of closing apart.
                Text(text = "Not Now")
            }
        },
        icon = {
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFFFF7E48), Color(0xFFFC4F74)),
                            start = Offset.Zero,
                            end = Offset.Infinite
                        )
                    )
                    .rippleClickable(
                        onClick = onUpgrade
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The Box's 30dp corner radius is half its 60dp side, so it is a circle. Its
                // gradient runs from Offset.Zero to Offset.Infinite, top-left to bottom-right
                // corner.
                Icon(
                    painter = painterResource(id = com.gartevia.game.R.drawable.ic_premium),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        },
        title = { Text(text = "Upgrade To Premium") },
        text = { Text(text = "Upgrade to remove ads and get all premium features  !") },
        modifier = Modifier.width(360.dp),
        containerColor = Color(0xFF333333),
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
}
