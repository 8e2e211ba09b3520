/*
 * Converts two-letter language codes to ScanLanguage values, reports which values take the
 * Tesseract route, and maps each value to a three-letter OCR model code.
 */
package com.gartevia.game.data.vo.translate

import com.gartevia.game.data.vo.translate.ScanLanguage.*

/**
 * The scripts the OCR reads: the first four through ML Kit, the others through Tesseract.
 */
enum class ScanLanguage {
    LATIN, CHINESE, JAPANESE, KOREAN, RUSSIAN, ARABIC, THAI, HEBREW, HINDI, GREEK, PERSIAN, UKRAINIAN
}

fun shouldUseTess(scanLanguage: ScanLanguage): Boolean {
    return when (scanLanguage) {
        ScanLanguage.LATIN,
        ScanLanguage.JAPANESE,
        ScanLanguage.CHINESE,
        ScanLanguage.KOREAN -> false

        else -> true
    }
}

/**
 * Matching is exact and case-sensitive, so "zh" gives CHINESE while "zh-CN", "ZH" or any unlisted
 * code such as "fr" falls back to LATIN.
 */
fun getScanLanguageByCode(code: String): ScanLanguage {
    return when (code) {
        "ar" -> ARABIC
        "el" -> GREEK
        "fa" -> PERSIAN
        "he" -> HEBREW
        "hi" -> HINDI
        "ja" -> JAPANESE
        "ko" -> KOREAN
        "ru" -> RUSSIAN
        "th" -> THAI
        "uk" -> UKRAINIAN
        "zh" -> CHINESE
        else -> LATIN
    }
}

fun getCodeForScanLanguage(scanLanguage: ScanLanguage): String {
    // The when has no else branch, so adding an enum value stops compilation until it gets a code
    // here.
    return when (scanLanguage) {
        LATIN -> "eng"
        JAPANESE -> "jpn"
        CHINESE -> "chi_sim"
        KOREAN -> "kor"
        RUSSIAN -> "rus"
        ARABIC -> "ara"
        THAI -> "tha"
        HEBREW -> "heb"
        HINDI -> "hin"
        GREEK -> "ell"
        PERSIAN -> "fas"
        UKRAINIAN -> "ukr"
    }
}
