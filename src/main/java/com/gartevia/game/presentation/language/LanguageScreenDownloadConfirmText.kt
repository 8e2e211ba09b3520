/*
 * Stores a composable that shows the localized language-download confirm label in white. Its
 * RowScope receiver lets it fill row-scoped slots such as a Material button's content.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartevia.game.R

object LanguageScreenDownloadConfirmText {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.language_download_confirm),
            color = Color.White
        )
    }
}
