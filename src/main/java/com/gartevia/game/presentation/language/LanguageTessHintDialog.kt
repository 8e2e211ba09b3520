/*
 * Shows a warning dialog that first explains a language-data download and, once the caller flips
 * downloading to true, swaps into a progress view. The dialog holds no state of its own: the
 * caller owns downloading and progress and decides what each callback does. Each button and the
 * title, body and button set are picked from the downloading flag on every recomposition.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.gartevia.game.R
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.pinkColor

@Composable
fun LanguageTessHintDialog(
    downloading: Boolean,
    progress: Float,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onCancelDownload: () -> Unit
) {
    // The empty dismiss lambda means back presses and outside taps do nothing, so the dialog
    // closes only through the caller's reaction to a button.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            if (!downloading) {
                // Confirm exists only before a download, so while downloading Cancel is the sole
                // action.
                TextButton(onClick = { onConfirm() }) {
                    Text(text = "Confirm")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = {
                if (downloading) onCancelDownload() else onDismissRequest()
            }) {
                // The same Cancel button calls onCancelDownload during a download and
                // onDismissRequest otherwise.
                Text(text = "Cancel")
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = Color.White,
            )
        },
        title = {
            Text(
                text = if (downloading) stringResource(R.string.language_tess_downloading) else stringResource(R.string.language_tess_title),
                color = Color.White
            )
        },
        text = {
            if (downloading) {
                // Progress is read as a fraction from 0 to 1, so 0.25 fills a quarter of the bar;
                // the CircleShape clip rounds the ends of the 4 dp track.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(CircleShape),
                    color = pinkColor,
                    trackColor = Color.White,
                )
            } else {
                // Shown only before the download starts, in place of the progress bar.
                Text(
                    text = stringResource(R.string.language_tess_hint),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        },
        containerColor = backGroundColor,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.width(400.dp)
    )
}
