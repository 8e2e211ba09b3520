/*
 * Lists four scan languages: Latin, Chinese, Japanese and Korean.
 */
package com.gartevia.game.data.vo

enum class ScanLanguage {
    LATIN,
    CHINESE,
    JAPANESE,
    KOREAN
}
