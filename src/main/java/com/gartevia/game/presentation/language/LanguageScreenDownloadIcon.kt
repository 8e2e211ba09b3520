/*
 * Stores a composable that draws a 24dp download icon tinted with pinkColor. Icon's tint replaces
 * the drawable's own colors. The fixed contentDescription string is what accessibility services
 * read.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gartevia.game.R
import com.gartevia.game.ui.theme.pinkColor

object LanguageScreenDownloadIcon {
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_language_download),
            contentDescription = "download",
            modifier = Modifier.size(24.dp),
            tint = pinkColor
        )
    }
}
