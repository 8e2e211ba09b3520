/*
 * Holds the result screen's state: whether the trail path applies, the trail count from local
 * config, a stored popup flag, and the text blocks shown. Call init() first, which sets isTrail
 * from billing status and source language. translate() then groups the blocks by detected language
 * and joins each group into one request with a separator. It translates the groups concurrently on
 * the IO dispatcher. Each finished group posts to textList a copy of the blocks filled with its
 * translations, so observers may get several updates, one per language.
 */
package com.gartevia.game.presentation.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.translate.LanguageIdentifier
import com.gartevia.game.core.translate.TranslateService
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.gartevia.game.domain.usecase.translatestatus.GetTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.InsertTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.UpdateTranslateStatusUseCase
import com.gartevia.game.ext.fillTranslation
import com.gartevia.game.ext.toContentList
import com.gartevia.game.ext.toStringList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class ResultViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val remoteConfig: RemoteConfig,
    private val getTranslateStatusUseCase: GetTranslateStatusUseCase,
    private val updateTranslateStatusUseCase: UpdateTranslateStatusUseCase,
    private val insertTranslateStatusUseCase: InsertTranslateStatusUseCase
) : ViewModel() {

    /**
     * Stays false until init() runs.
     */
    var isTrail = false
    val textList = MutableLiveData<List<AITextBlock>>()

    /**
     * Read once at construction. consumeTrail() lowers the stored count but does not change this
     * field, while getTrailCount() reads the count again.
     */
    var trailCountLeft = localConfig.getTrailCount(remoteConfig)
    var isPopupShow = localConfig.getBoolean("popupShow", false)

    fun getTrailCount() = localConfig.getTrailCount(remoteConfig)
    fun consumeTrail() {
        localConfig.minusTrailCount(remoteConfig)
    }

    /**
     * isTrail is true only for non-pro users whose source language code is zh, ja or ko. For
     * example, a non-pro user translating from ja gets true, and a pro user gets false for any
     * language.
     */
    fun init() {
        val languageFrom =  localConfig.languageFrom
        isTrail =
            localConfig.billingStatus.isPro() == false
                    && (languageFrom.code == "zh"
                    || languageFrom.code == "ja"
                    || languageFrom.code == "ko")
    }

    /**
     * Stores the flag under the same key the constructor reads, so later instances start with
     * isPopupShow true.
     */
    fun setPopupShow() {
        isPopupShow = true
        localConfig.setBoolean("popupShow", true)
    }

    fun translate(blockList: List<AITextBlock>) {
        // Logs the language pair on the calling thread, before the background work starts.
        Analytics.logTranslate(localConfig.languageFrom, localConfig.languageTo)
        viewModelScope.launch(Dispatchers.IO) {
            val languageIdentifier = LanguageIdentifier()
            val contentList = blockList.toContentList()
            val contentByLanguage = languageIdentifier.identifyLanguages(contentList)
            val blockListWithLNG = mutableMapOf<String, ContentWithLNGCode>()
            // Marker placed between the joined blocks of one language in a single translation request
            val separator = if (localConfig.languageTo.code == "la") "\nQWERTY\n" else "\n723416\n"

            // Makes one entry per detected language code. For example, three blocks detected as
            // two en and one fr give two entries, and the en entry holds both texts joined by the
            // separator.
            contentByLanguage.asSequence().forEach {
                blockListWithLNG[it.key] = ContentWithLNGCode(
                    content = it.value.toStringList().joinToString(separator),
                    code = it.key
                )
            }

            blockListWithLNG.asSequence().forEach {
                // These are children of the launched coroutine, so they run concurrently and are
                // cancelled with viewModelScope. Their results are never awaited, only posted.
                async {
                    Timber.d("LNGCode: ${it.key} - ${it.value.content}")
                    val translateService = TranslateService(localConfig, getTranslateStatusUseCase, updateTranslateStatusUseCase, insertTranslateStatusUseCase)
                    val resultList = translateService.translate(it.value)
                    // This shadows the parameter: fillTranslation is applied to the original
                    // blocks. postValue is used because this runs off the main thread.
                    val blockList = blockList.fillTranslation(resultList)
                    this@ResultViewModel.textList.postValue(blockList)
                }
            }
        }
    }
}
