/*
 * Fixed table of the languages the app offers. Each is a LanguageVO of English name, language
 * code, native name and an offline flag. They are grouped into a source list for text reading and
 * a target list for translation.
 */
package com.gartevia.game.core.constant

import com.gartevia.game.data.vo.LanguageVO

/**
 * googleLanguage lists all 21 languages below; ocrLanguage lists 20, leaving out Traditional
 * Chinese and putting Japanese first.
 */
object LanguageConstant {

    val english = LanguageVO("English", "en", "English", offlineAvailable = true)

    val japanese = LanguageVO("Japanese", "ja", "日本語", offlineAvailable = true)

    val chineseSimplified = LanguageVO("Chinese (Simplified)", "zh", "简体中文", offlineAvailable = true)

    /**
     * The only entry that leaves offlineAvailable to LanguageVO's default.
     */
    val chineseTraditional = LanguageVO("Chinese (Traditional)", "zh-TW", "繁體中文")

    val korean = LanguageVO("Korean", "ko", "한국어", offlineAvailable = true)

    val french = LanguageVO("French", "fr", "Français", offlineAvailable = true)

    val german = LanguageVO("German", "de", "Deutsch", offlineAvailable = true)

    val spanish = LanguageVO("Spanish", "es", "Español", offlineAvailable = true)

    val portuguese = LanguageVO("Portuguese", "pt", "Português", offlineAvailable = true)

    val italian = LanguageVO("Italian", "it", "Italiano", offlineAvailable = true)

    val vietnamese = LanguageVO("Vietnamese", "vi", "Tiếng Việt", offlineAvailable = true)

    val indonesian = LanguageVO("Indonesian", "id", "Bahasa Indonesia", offlineAvailable = true)

    val russian = LanguageVO("Russian", "ru", "Русский", offlineAvailable = true)

    val arabic = LanguageVO("Arabic", "ar", "العربية", offlineAvailable = true)

    val thai = LanguageVO("Thai", "th", "ไทย", offlineAvailable = true)

    val hebrew = LanguageVO("Hebrew", "he", "עברית", offlineAvailable = true)

    val hindi = LanguageVO("Hindi", "hi", "हिन्दी", offlineAvailable = true)

    val greek = LanguageVO("Greek", "el", "Ελληνικά", offlineAvailable = true)

    val persian = LanguageVO("Persian", "fa", "فارسی", offlineAvailable = true)

    val ukrainian = LanguageVO("Ukrainian", "uk", "Українська", offlineAvailable = true)

    /**
     * The last eight source entries are copies with experimental set, while these objects stay
     * unchanged. An equality check that includes experimental therefore tells them apart from the
     * same languages in googleLanguage, so matching by code is the steadier way across the two
     * lists.
     */
    val turkish = LanguageVO("Turkish", "tr", "Türkçe", offlineAvailable = true)

    /**
     * Source languages: the scripts ML Kit reads, then the ones read by Tesseract (experimental).
     */
    val ocrLanguage: List<LanguageVO> = listOf(
        japanese, english, chineseSimplified, korean, french, german, spanish, portuguese, italian,
        vietnamese, indonesian, turkish,
    ) + listOf(russian, arabic, thai, hebrew, hindi, greek, persian, ukrainian).map { it.copy(experimental = true) }

    /**
     * Target languages of the translation.
     */
    val googleLanguage: List<LanguageVO> = listOf(
        english, japanese, chineseSimplified, chineseTraditional, korean, french, german, spanish,
        portuguese, italian, vietnamese, indonesian, turkish, russian, arabic, thai, hebrew, hindi,
        greek, persian, ukrainian,
    )
}
