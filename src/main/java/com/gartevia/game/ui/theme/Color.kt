/*
 * Opaque ARGB colours (alpha byte FF) used by the theme and the icons.
 */
package com.gartevia.game.ui.theme

import androidx.compose.ui.graphics.Color

val backGroundColor = Color(0xFF16161E)

val baseBlackColor = Color(0xFF1F1F29)

val greenColor = Color(0xFF3DDC97)

val pinkColor = Color(0xFFFF5C8A)

val outLineColor = Color(0xFF5A5A6E)
