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
 * Same as OfflineNotAvailableIcon: a 24dp pink offline icon whose description is read by accessibility
 * services.
 */
public val OfflineNotDownloadIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.ic_offline),
    contentDescription = "offline",
    modifier = Modifier.size(24.dp),
    tint = pinkColor,
  )
}
