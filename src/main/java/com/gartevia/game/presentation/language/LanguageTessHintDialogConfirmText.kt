/*
 * Stores a white confirm label with a RowScope receiver for the Tess hint dialog. It reads the
 * same string resource as the language-download confirm label, so editing that string changes
 * both.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

object LanguageTessHintDialogConfirmText {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.language_download_confirm),
            color = Color.White
        )
    }
}
