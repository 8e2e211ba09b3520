/*
 * Composable row content for the offline button: it picks the label text from the download state
 * and draws it in white, dimmed to half opacity while a download is running.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

class OfflineButtonLabel(
    private val downloading: Boolean,
    private val downloaded: Boolean
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Downloading and downloaded both show the turn-on text; only the case with neither flag
        // set shows the download text.
        val label = when {
            downloading -> stringResource(R.string.home_language_offline_turn_on)
            downloaded -> stringResource(R.string.home_language_offline_turn_on)
            else -> stringResource(R.string.home_language_offline_download)
        }

        Text(
            text = label,
            modifier = Modifier.alpha(if (downloading) 0.5f else 1f),
            color = Color.White
        )
    }
}
