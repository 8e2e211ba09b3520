/*
 * Backs the language picker: the chosen source and target languages, billing status and offline
 * model lists are exposed as StateFlows built from use cases, each seeded with a stored value
 * until its use case emits. The init block builds the two picker lists with the current selection
 * first. Picking an experimental language checks for a Tesseract traineddata file under the app
 * files directory. If the file is missing, a hint dialog is raised, and downloadTessData fetches
 * the file into a temp folder with progress, then moves it into tessdata and selects the language.
 * Download and dialog flags live in Compose state, and cancelDownload resets them.
 */
package com.gartevia.game.presentation.language

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.billing.BillingConfig
import com.gartevia.game.data.vo.billing.BillingStatus
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.core.network.FileDownloader
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.data.vo.translate.getCodeForScanLanguage
import com.gartevia.game.data.vo.translate.getScanLanguageByCode
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase
import com.gartevia.game.domain.usecase.language.GetFromLanguageUseCase
import com.gartevia.game.domain.usecase.language.GetToLanguageUseCase
import com.gartevia.game.domain.usecase.language.UpdateFromLanguageUseCase
import com.gartevia.game.domain.usecase.language.UpdateToLanguageUseCase
import com.gartevia.game.domain.usecase.offlinemodels.DownloadModelUseCase
import com.gartevia.game.domain.usecase.offlinemodels.GetDownloadedModelUseCase
import com.gartevia.game.domain.usecase.offlinemodels.GetDownloadingModelUseCase
import com.gartevia.game.presentation.language.navigation.LANGUAGE_ARG
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LanguageViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val localConfig: LocalConfig,
    private val billingConfig: BillingConfig,
    private val getFromLanguageUseCase: GetFromLanguageUseCase,
    private val getToLanguageUseCase: GetToLanguageUseCase,
    private val updateFromLanguageUseCase: UpdateFromLanguageUseCase,
    private val updateToLanguageUseCase: UpdateToLanguageUseCase,
    private val downloadModelUseCase: DownloadModelUseCase,
    private val getDownloadedModelUseCase: GetDownloadedModelUseCase,
    private val getDownloadingModelUseCase: GetDownloadingModelUseCase,
    private val getBillingStatusUseCase: GetBillingStatusUseCase
) : ViewModel() {
    companion object {
        /**
         * The %s is filled with a three-letter ISO language code, so "deu" yields a URL ending in
         * deu.traineddata.
         */
        const val DOWNLOAD_URL_STANDARD = "https://github.com/tesseract-ocr/tessdata/raw/4.0.0/%s.traineddata"
    }

    /**
     * Read from the navigation arguments, falling back to 1 when the argument is absent.
     */
    val isFrom = savedStateHandle.getStateFlow(LANGUAGE_ARG, 1)

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so short UI restarts don't restart the use case.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), billingConfig.billingStatus
    )
    val fromLanguage: StateFlow<LanguageVO> = getFromLanguageUseCase().toFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.languageFrom
    )
    val toLanguage: StateFlow<LanguageVO> = getToLanguageUseCase().toFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.languageTo
    )

    var fromLanguageList: List<LanguageVO>
    var toLanguageList: List<LanguageVO>

    /**
     * Runs after the property initializers above it, so fromLanguage and toLanguage exist. Nothing
     * has collected them yet, so their values are the LocalConfig initial values. The lists are
     * snapshots and are not rebuilt when the selection changes later.
     */
    init {
        // Initialize the from language list
        fromLanguageList = LanguageConstant.ocrLanguage.toMutableList().apply {
            // Move the selected language to the first position
            removeAll { it.code == fromLanguage.value.code }
            // Removing by code and then inserting at index 0 moves the selection to the front:
            // with [en, fr, de] and fr selected, the list becomes [fr, en, de]. A selected code
            // that is not in the list is still added, so the list grows by one.
            add(0, fromLanguage.value)
        }
        // Initialize the to language list
        toLanguageList = LanguageConstant.googleLanguage.toMutableList().apply {
            // Move the selected language to the first position
            removeAll { it.code == toLanguage.value.code }
            add(0, toLanguage.value)
        }
    }

    val downloadedModelList: StateFlow<List<String>> = getDownloadedModelUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.downloadedModels
    )
    /**
     * Starts empty rather than from stored config.
     */
    val downloadingModelList: StateFlow<List<String>> = getDownloadingModelUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList()
    )

    // Whether a Tesseract data download is in progress
    private val _downloadingState = mutableStateOf(false)
    /**
     * Backed by Compose state, so writes from the IO coroutines below trigger recomposition of
     * readers.
     */
    var downloading: Boolean
        get() = _downloadingState.value
        internal set(value) { _downloadingState.value = value }

    // State for download progress (0.0f to 1.0f)
    private val _downloadProgressState = mutableStateOf(0f)
    var downloadProgress: Float
        get() = _downloadProgressState.value
        internal set(value) { _downloadProgressState.value = value }

    // State to store the selected experimental language
    private val _selectedExperimentalLanguageState = mutableStateOf<LanguageVO?>(null)
    var selectedExperimentalLanguage: LanguageVO?
        get() = _selectedExperimentalLanguageState.value
        internal set(value) { _selectedExperimentalLanguageState.value = value }

    // State to control the visibility of the Tesseract hint dialog
    private val _showTessHintDialogState = mutableStateOf(false)
    var showTessHintDialog: Boolean
        get() = _showTessHintDialogState.value
        internal set(value) { _showTessHintDialogState.value = value }

    // File downloader instance for downloading Tesseract data files
    internal var fileDownloader: FileDownloader? = null

    fun downloadModel(languageVO: LanguageVO) {
        downloadModelUseCase(languageVO)
    }

    fun updateFromLanguage(languageVO: LanguageVO) {
        updateFromLanguageUseCase(languageVO)
    }

    fun updateToLanguage(languageVO: LanguageVO) {
        updateToLanguageUseCase(languageVO)
    }

    /**
     * Handles the selection of an experimental language.
     * Checks if the Tesseract data file exists, and shows a dialog to download it if needed.
     */
    fun onExperimentalLanguageSelected(
        context: Context,
        languageVO: LanguageVO,
        onBack: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The file name checked here comes from getCodeForScanLanguage, while downloadTessData
            // names its file with Locale.isO3Language.
            val code = getCodeForScanLanguage(getScanLanguageByCode(languageVO.code))
            // Check if Tesseract data file exists
            val filesDir = File(context.filesDir, "tesseract")
            val tessDataDir = File(filesDir, "tessdata")
            val localFile = File(tessDataDir, "${code}.traineddata")

            // Work runs on Dispatchers.IO, so onBack is switched to the main thread before it
            // runs.
            if (localFile.exists()) {
                // File exists, update the selection and go back
                updateFromLanguage(languageVO)
                withContext(Dispatchers.Main) {
                    onBack()
                }
            } else {
                // File doesn't exist, show dialog to download
                selectedExperimentalLanguage = languageVO
                showTessHintDialog = true
            }
        }
    }

    /**
     * Dismisses the Tesseract hint dialog without taking any action.
     */
    fun dismissTessHintDialog() {
        showTessHintDialog = false
    }

    /**
     * Downloads the Tesseract data file for the selected experimental language.
     */
    fun downloadTessData(
        context: Context,
        languageVO: LanguageVO,
        onBack: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val code = languageVO.code
            // Locale("de").isO3Language returns "deu"; it throws MissingResourceException when no
            // three-letter code exists.
            val code3 = Locale(code).isO3Language

            // Create directory structure
            val filesDir = File(context.filesDir, "tesseract")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }

            val tessDataDir = File(filesDir, "tessdata")
            if (!tessDataDir.exists()) {
                tessDataDir.mkdirs()
            }

            val localFile = File(tessDataDir, "${code3}.traineddata")

            // Clean and recreate temp directory
            val tmpDir = File(filesDir, "tmp")
            // Clears partial files left by earlier or cancelled downloads before the new one
            // starts.
            tmpDir.deleteRecursively()
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            }
            // Downloading into tmp and renaming on completion keeps incomplete data out of
            // tessdata, so the existence check only ever sees finished files.
            val tmpFile = File(tmpDir, "${code3}.traineddata")

            // Download URL
            val downloadUrl = String.format(DOWNLOAD_URL_STANDARD, code3)

            // Mark the download as started
            downloading = true
            downloadProgress = 0f

            // Start download using FileDownloader
            fileDownloader = FileDownloader()
            fileDownloader?.downloadFileWithProgress(
                downloadUrl,
                tmpFile,
                { progress: Long, total: Long, completed: Boolean ->
                    // Update progress
                    downloadProgress = progress.toFloat() / total.toFloat()

                    // Handle completion
                    if (completed) {
                        // Only on completion is the file moved into tessdata and the language
                        // stored as the source language.
                        tmpFile.renameTo(localFile)
                        updateFromLanguage(languageVO)
                        showTessHintDialog = false
                        downloading = false

                        // Return to previous screen
                        viewModelScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                onBack()
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Cancels the ongoing download operation.
     */
    fun cancelDownload() {
        // Cancel the download using FileDownloader
        fileDownloader?.cancelDownload()

        // Reset state
        downloadProgress = 0f
        showTessHintDialog = false
        downloading = false
        // Clearing the reference makes a second cancelDownload call do nothing.
        fileDownloader = null
    }
}
