/*
 * Provides the white OK label for the offline-not-available message.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

/**
 * The RowScope receiver lets it fill row content slots such as a Material button's.
 */
public val OfflineNotAvailableOkText: @Composable RowScope.() -> Unit =
  {
    Text(
      text = stringResource(R.string.home_language_offline_ok),
      color = Color.White,
    )
  }
