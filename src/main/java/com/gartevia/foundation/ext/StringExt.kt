package com.gartevia.foundation.ext

/**
 * Half-width (DBC) characters to full-width (SBC): the space and the printable ASCII range.
 */
fun String.dbc2sbc(): String = map {
    when (it) {
        ' ' -> '\u3000'
        in '!'..'~' -> it + 65248
        else -> it
    }
}.joinToString("")

/**
 * Has capital letters and no small ones.
 */
fun String.isAllUpperCase(): Boolean = any { it.isUpperCase() } && none { it.isLowerCase() }
