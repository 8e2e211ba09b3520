/*
 * Wraps content in a Material 3 theme whose colour scheme follows the system dark setting unless
 * darkTheme is passed.
 */
package com.gartevia.game.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun ComicTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Both schemes use green primary and pink secondary. Only the dark scheme sets a background,
    // so light mode keeps the library default.
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = greenColor, secondary = pinkColor, background = backGroundColor)
    } else {
        lightColorScheme(primary = greenColor, secondary = pinkColor)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
