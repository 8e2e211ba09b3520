/*
 * Provides a 24dp offline icon tinted with the theme's pink and labelled "offline" for
 * accessibility services.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gartevia.game.R
import com.gartevia.game.ui.theme.pinkColor

/**
 * Held as a value, so callers can pass it straight into a composable slot parameter.
 */
public val OfflineNotAvailableIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.ic_offline),
    contentDescription = "offline",
    modifier = Modifier.size(24.dp),
    tint = pinkColor,
  )
}
