/*
 * Renders a language picker that lists either source or target languages, depending on the view
 * model's isFrom flag, and lets the user pick one or ask for an offline model download.
 * LanguageRoute only forwards its two callbacks to LanguageScreen. LanguageScreen collects the
 * view model's flows as lifecycle-aware state and keeps local flags for its dialogs. Picking a
 * normal entry writes it back through the view model and then calls onBack, while experimental
 * entries go to onExperimentalLanguageSelected. A download request first passes a Pro check, then
 * a confirmation dialog that remembers which entry was tapped.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartevia.game.R
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor
import com.gartevia.game.widget.UpgradeDialog

@Composable
fun LanguageRoute(
    onBack: () -> Unit,
    onUpgrade: () -> Unit,
) {
    LanguageScreen(
        onUpgrade = onUpgrade,
        onBack = onBack
    )
}

/**
 * The view model defaults to a Hilt-provided instance, so callers such as LanguageRoute pass only
 * the callbacks. All list contents, the selection and the download sets are read from the view
 * model's state flows.
 */
@Composable
fun LanguageScreen(
    viewModel: LanguageViewModel = hiltViewModel(),
    onUpgrade: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // These dialog flags use remember, not rememberSaveable, so they hold across recompositions
    // but reset when the activity is recreated.
    var showDownloadHintDialog by remember { mutableStateOf(false) }
    // Holds the entry the confirmation dialog is about. It is not cleared when the dialog closes
    // and is only overwritten by the next allowed download tap.
    var downloadModel by remember { mutableStateOf<LanguageVO?>(null) }
    var showOfflineProHintDialog by remember { mutableStateOf(false) }
    val billingStatus by viewModel.billingStatus.collectAsStateWithLifecycle()
    val isFrom by viewModel.isFrom.collectAsStateWithLifecycle()
    val fromLanguage by viewModel.fromLanguage.collectAsStateWithLifecycle()
    val toLanguage by viewModel.toLanguage.collectAsStateWithLifecycle()
    val downloadedModelList by viewModel.downloadedModelList.collectAsStateWithLifecycle()
    val downloadingModelList by viewModel.downloadingModelList.collectAsStateWithLifecycle()

    Column(
        Modifier
            .fillMaxSize()
            .background(backGroundColor)
    ) {
        LanguageHeader(onBack)
        // Only the value 1 selects the source list; any other isFrom value shows the target list.
        val list = if (isFrom == 1) viewModel.fromLanguageList else viewModel.toLanguageList

        LazyColumn(
            modifier = Modifier
                .padding(top = 21.dp)
                .fillMaxSize(),
            contentPadding = PaddingValues(vertical = 9.dp)
        ) {
            itemsIndexed(list) { index, vo ->
                Column(Modifier.fillMaxWidth()) {
                    // Selection is matched by code alone, so an entry counts as selected whenever
                    // its code equals the current language's code.
                    val isSelected = if (isFrom == 1) {
                        vo.code == fromLanguage.code
                    } else {
                        vo.code == toLanguage.code
                    }
                    // Traditional Chinese shares the "zh" model
                    LanguageItem(
                        vo,
                        if (vo.code == "zh-TW") downloadedModelList.contains("zh") else downloadedModelList.contains(vo.code),
                        if (vo.code == "zh-TW") downloadingModelList.contains("zh") else downloadingModelList.contains(vo.code),
                        isSelected,
                        isFrom == 1,
                        {
                            // Experimental entries skip updateFromLanguage, updateToLanguage and
                            // the direct onBack call. onBack is handed to the view model, which
                            // decides when to leave the screen.
                            if (vo.experimental) {
                                viewModel.onExperimentalLanguageSelected(context, vo, onBack)
                                return@LanguageItem
                            }
                            if (isFrom == 1) {
                                viewModel.updateFromLanguage(vo)
                            } else {
                                viewModel.updateToLanguage(vo)
                            }
                            onBack()
                        },
                        {
                            // A non-Pro tap only opens the upgrade dialog and leaves downloadModel
                            // unchanged.
                            if (!billingStatus.isPro()) {
                                showOfflineProHintDialog = true
                                return@LanguageItem
                            }
                            // downloadModel is set before the flag so that the dialog title and
                            // the confirm action read the tapped entry.
                            downloadModel = vo
                            showDownloadHintDialog = true
                        }
                    )
                }
            }
        }

        /** 离线翻译是Pro功能，非Pro用户先升级才能继续下载 */
        if (showOfflineProHintDialog) {
            UpgradeDialog(onDismiss = {
                showOfflineProHintDialog = false
            }) {
                // The flag is cleared before onUpgrade runs, so the dialog is already closed if
                // this screen is shown again.
                showOfflineProHintDialog = false
                onUpgrade()
            }
        }

        // The if/else-if order means the download confirmation takes precedence. The Tess hint
        // dialog is only composed while the confirmation is closed, even if showTessHintDialog is
        // already true.
        if (showDownloadHintDialog) {
            AlertDialog(
                onDismissRequest = {
                    showDownloadHintDialog = false
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            downloadModel?.let {
                                // If downloadModel is null, confirming only closes the dialog and
                                // starts nothing.
                                viewModel.downloadModel(it)
                            }
                            showDownloadHintDialog = false
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = pinkColor),
                        content = LanguageScreenDownloadConfirmText.content,
                    )
                },
                modifier = Modifier.width(360.dp),
                dismissButton = {
                    TextButton(
                        onClick = {
                            showDownloadHintDialog = false
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = pinkColor),
                        content = LanguageScreenDownloadCancelText.content,
                    )
                },
                icon = LanguageScreenDownloadIcon.content,
                title = {
                    Text(
                        text = downloadModel?.name ?: "",
                        color = Color.White,
                    )
                },
                text = LanguageScreenDownloadHint.content,
                containerColor = Color(0xFF333333),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            )
        } else if (viewModel.showTessHintDialog) {
            // The arguments are positional: download state, progress, dismiss, start and cancel.
            // Swapping the lambdas would change which button does what.
            LanguageTessHintDialog(
                viewModel.downloading,
                viewModel.downloadProgress,
                viewModel::dismissTessHintDialog,
                {
                    // The property is copied into a local val so the null check smart-casts.
                    // Kotlin does not smart-cast a property read from another class, and this also
                    // keeps the value fixed for the call.
                    val selectedExperimentalLanguage = viewModel.selectedExperimentalLanguage
                    if (selectedExperimentalLanguage != null) {
                        viewModel.downloadTessData(context, selectedExperimentalLanguage, onBack)
                    }
                },
                viewModel::cancelDownload
            )
        }
    }
}

/**
 * Draws the top bar, with a round back button on the left and the screen title placed between two
 * weighted spacers.
 */
@Composable
private fun LanguageHeader(
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.padding(start = 30.dp, end = 30.dp, top = 78.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 60dp box clipped with a 30dp corner radius becomes a circle. The whole circle is the
        // click target that calls onBack.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(Color.White.copy(alpha = 0.1f))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            // The content description is null, so screen readers get no label for the icon.
            Icon(
                painterResource(R.drawable.ic_back),
                null,
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }

        // The two weight(1f) spacers split the free width equally, which places the title midway
        // between the back button and the trailing fixed spacer.
        Spacer(Modifier.weight(1f))

        Text(
            text = stringResource(R.string.language),
            color = Color.White,
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )

        Spacer(Modifier.weight(1f))

        // This adds a fixed 24dp after the second weighted spacer, which shifts the title's centre
        // point to the left by half that width.
        Spacer(Modifier.size(24.dp))
    }
}
