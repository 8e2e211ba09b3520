/*
 * Provides the hint that an offline language is not available: white body-large text read from a
 * string resource.
 */
package com.gartevia.game.presentation.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

public val OfflineNotAvailableHint: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.home_language_offline_not_available_hint),
    color = Color.White,
    style = MaterialTheme.typography.bodyLarge,
  )
}
