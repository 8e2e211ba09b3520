/*
 * Stores a composable that shows the localized language-download hint in white. It uses the
 * bodyLarge style of whichever MaterialTheme is in effect where it is invoked.
 */
package com.gartevia.game.presentation.language

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

object LanguageScreenDownloadHint {
    val content: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.language_download_hint),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
