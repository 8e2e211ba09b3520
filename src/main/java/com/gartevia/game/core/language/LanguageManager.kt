/*
 * Holds the current source and target language, each seeded from LocalConfig when the singleton is
 * built.
 */
package com.gartevia.game.core.language

import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.producer.MutableProducer
import com.gartevia.game.data.vo.LanguageVO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chosen source and target languages: stored in LocalConfig and sent to every observer.
 */
@Singleton
class LanguageManager @Inject constructor(private val localConfig: LocalConfig) {

    val fromLanguage = MutableProducer(localConfig.languageFrom)

    val toLanguage = MutableProducer(localConfig.languageTo)

    fun updateFromLanguage(languageVO: LanguageVO) {
        // Stored before publishing, so an observer that reads LocalConfig on update sees the new
        // value; the target update below keeps the same order.
        localConfig.languageFrom = languageVO
        fromLanguage.update(languageVO)
    }

    fun updateToLanguage(languageVO: LanguageVO) {
        localConfig.languageTo = languageVO
        toLanguage.update(languageVO)
    }
}
