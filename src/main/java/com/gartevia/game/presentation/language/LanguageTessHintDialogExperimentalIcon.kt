/*
 * Stores a composable that draws a 24dp experimental image for the Tess hint dialog. Unlike Icon,
 * Image applies no tint here, so the drawable keeps its own colors. Its contentDescription feeds
 * accessibility services.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gartevia.game.R

object LanguageTessHintDialogExperimentalIcon {
    val content: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_language_experimental),
            contentDescription = "experimental",
            modifier = Modifier.size(24.dp)
        )
    }
}
