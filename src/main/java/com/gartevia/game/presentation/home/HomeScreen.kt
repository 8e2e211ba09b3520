/*
 * Builds the home screen: a language and floating-window section, an upgrade area for non-pro
 * users, a settings section, and dialogs layered on top. HomeRoute passes its navigation callbacks
 * to HomeScreen, which reads state flows and plain properties from HomeViewModel and sends user
 * actions back to it. Showing the floating window is a chain of steps: overlay permission first,
 * then screen-capture consent, whose result is kept in mediaProjectionIntentHolder, then a
 * FloatService start request. Turning offline mode on is checked against language availability,
 * pro status and model download state, and a failed check opens one of three dialogs driven by
 * remembered flags.
 */
package com.gartevia.game.presentation.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.gartevia.game.R
import com.gartevia.game.ext.startFloatServiceFor
import com.gartevia.game.presentation.home.language.LanguageSection
import com.gartevia.game.service.FloatService
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.pinkColor
import com.gartevia.game.widget.SpecialOfferSection
import com.gartevia.game.widget.UpgradeDialog
import com.gartevia.game.widget.ads.HomeAdsComposeLayout

/**
 * Forwards the three callbacks unchanged; the view model comes from HomeScreen's default
 * hiltViewModel parameter.
 */
@Composable
fun HomeRoute(
    onChangeFromLanguage: () -> Unit,
    onChangeToLanguage: () -> Unit,
    onUpgrade: () -> Unit,
) {
    HomeScreen(
        onChangeFromLanguage = onChangeFromLanguage,
        onChangeToLanguage = onChangeToLanguage,
        onUpgrade = onUpgrade,
    )
}

@Composable
fun HomeScreen(
    onChangeFromLanguage: () -> Unit,
    onChangeToLanguage: () -> Unit,
    onUpgrade: () -> Unit,
    model: HomeViewModel = hiltViewModel<HomeViewModel>(),
) {
    val context = LocalContext.current
    // The composition's context must itself be an Activity or this cast throws; the activity is
    // only used for the special-offer purchase call.
    val activity = LocalContext.current as Activity
    // The pro check on this value decides whether ads load, which upgrade area shows, and whether
    // offline mode needs an upgrade first.
    val billingStatus by model.billingStatus.collectAsStateWithLifecycle()

    val languageFrom by model.languageFrom.collectAsStateWithLifecycle()
    val languageTo by model.languageTo.collectAsStateWithLifecycle()

    val isFloatShowing by model.isFloatShowing.collectAsStateWithLifecycle()
    val timeInterval by model.timeInterval.collectAsStateWithLifecycle()

    val downloadedLanguageList by model.downloadedModelList.collectAsStateWithLifecycle()
    val downloadingLanguageList by model.downloadingModelList.collectAsStateWithLifecycle()
    // These three flags control the offline-mode dialogs; remember keeps them across
    // recompositions but not across activity recreation.
    var showOfflineNotAvailableDialog by remember { mutableStateOf(false) }
    var showOfflineProHintDialog by remember { mutableStateOf(false) }
    var showOfflineNotDownloadDialog by remember { mutableStateOf(false) }
    // The State delegates are read inside derivedStateOf, so this recomputes whenever the
    // downloaded list or the source language changes. It matches by exact language code.
    val fromDownloaded by remember {
        derivedStateOf {
            downloadedLanguageList.contains(languageFrom.code)
        }
    }
    // "zh-TW" is looked up under the "zh" model
    val toDownloaded by remember {
        derivedStateOf {
            if (languageTo.code == "zh-TW") {
                downloadedLanguageList.contains("zh")
            } else {
                downloadedLanguageList.contains(languageTo.code)
            }
        }
    }
    val fromDownloading by remember {
        derivedStateOf {
            downloadingLanguageList.contains(languageFrom.code)
        }
    }
    val toDownloading by remember {
        derivedStateOf {
            if (languageTo.code == "zh-TW") {
                downloadingLanguageList.contains("zh")
            } else {
                downloadingLanguageList.contains(languageTo.code)
            }
        }
    }

    // Copied into a local val so the null check further down smart-casts it inside the
    // special-offer branch.
    val specialOfferVO = model.specialOfferVO
    val specialOfferCountDown = model.specialOfferCountDown

    // Handles the screen-capture consent result: on RESULT_OK it keeps the returned Intent and
    // asks FloatService to show the float; any other result only shows a toast.
    val mediaProjectionResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The consent Intent is stored before the start request is issued. The later
                    // null checks on the holder then skip the consent prompt.
                    model.mediaProjectionIntentHolder.mediaProjectionIntent = result.data
                    context.startFloatServiceFor(FloatService.START_FOR_SHOW_FLOAT)
                } else {
                    Toast.makeText(
                        context,
                        R.string.home_media_projection_not_granted_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    // The result code from the overlay settings screen is ignored. Instead, canDrawOverlays is
    // checked again on the main looper 500 ms later. If the permission is still missing, nothing
    // happens and no message is shown.
    val overlayResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Check if the permission is granted or not.
                    if (Settings.canDrawOverlays(context)) {
                        // Same branching as the last two steps of onShowFloat: ask for
                        // screen-capture consent only when no consent Intent is held yet.
                        if (model.mediaProjectionIntentHolder.mediaProjectionIntent == null) {
                            mediaProjectionResultLauncher.launch(
                                (context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
                                    .createScreenCaptureIntent()
                            )
                        } else {
                            context.startFloatServiceFor(FloatService.START_FOR_SHOW_FLOAT)
                        }
                    }
                }, 500)
            }
        )

    // Keyed on Unit, so init runs once each time HomeScreen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }
    // Reads billingStatus only when the effect first launches. A later change to pro status does
    // not re-run or cancel this, so ads load whenever the first value is non-pro.
    LaunchedEffect(Unit) {
        if (!billingStatus.isPro()) {
            model.loadAds(context)
        }
    }

    // The Box stacks the scrollable content and the conditional dialogs, so dialogs draw over the
    // column.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = backGroundColor)
                    .verticalScroll(rememberScrollState())
        ) {
            // onShowFloat steps through three states in order: no overlay permission, then overlay
            // granted but no consent Intent yet, then both present. onDismissFloat always sends
            // the stop request.
            LanguageSection(
                modifier = Modifier.padding(top = 78.dp),
                isOn = isFloatShowing,
                isPro = billingStatus.isPro(),
                languageFrom = languageFrom,
                languageTo = languageTo,
                onChangeFrom = onChangeFromLanguage,
                onChangeTo = onChangeToLanguage,
                onShowFloat = {
                    if (Settings.canDrawOverlays(context).not()) {
                        // Opens the system overlay-permission page for this app's package. The
                        // "package:" scheme targets this app directly.
                        val intent =
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.packageName)
                            )
                        // The settings screen is launched and the hint toast is shown at the same
                        // moment, so the toast appears over the settings page.
                        overlayResultLauncher.launch(intent)
                        Toast.makeText(
                            context,
                            R.string.main_overlay_permission_hint,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (model.mediaProjectionIntentHolder.mediaProjectionIntent == null) {
                        mediaProjectionResultLauncher.launch(
                            (context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
                                .createScreenCaptureIntent()
                        )
                    } else {
                        context.startFloatServiceFor(FloatService.START_FOR_SHOW_FLOAT)
                    }
                },
                onDismissFloat = {
                    context.startFloatServiceFor(FloatService.START_FOR_STOP)
                },
                onUpgrade = onUpgrade
            )

            // Pro users see neither branch. Non-pro users get the special offer when
            // specialOfferVO is non-null; otherwise they get the purchase section plus a native
            // ad.
            if (billingStatus.isPro().not()) {
                if (specialOfferVO != null){
                    SpecialOfferSection(
                        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                        specialOfferCountDown = specialOfferCountDown,
                        discount = specialOfferVO.saveDiscount,
                        originalPrice = specialOfferVO.originalPrice,
                        specialPrice = specialOfferVO.specialPrice,
                        onClick ={
                            model.specialOfferProductDetails?.let {
                                // A tap starts a purchase only when specialOfferProductDetails is
                                // non-null; otherwise the click does nothing.
                                model.purchase(
                                    activity = activity,
                                    productDetails = it
                                )
                            }
                        }
                    )
                }else{
                    PurchaseSection(
                        modifier = Modifier.padding(start = 30.dp, top = 30.dp, end = 30.dp),
                        onUpgrade = onUpgrade
                    )
                    // The ad layout is composed only while homeAds is non-null. Closing the ad
                    // sets it to null to remove it.
                    model.homeAds?.also { locNativeAd ->
                        HomeAdsComposeLayout(
                            modifier = Modifier.padding(start = 30.dp, top = 30.dp, end = 30.dp),
                            nativeAd = locNativeAd,
                            onCloseAds = { model.homeAds = null }
                        )
                    }
                }
            }
            // offlineMode is read straight from the model rather than collected as a flow. Each
            // settings callback goes to the matching view-model method.
            SettingsSection(
                modifier = Modifier.padding(top = 30.dp),
                offlineMode = model.offlineMode,
                timeInterval = timeInterval,
                onTimeIntervalChanged = {
                    model.updateTimeInterval(it)
                },
                onRateUs = {
                    model.rateUs(context)
                },
                onFeedback = {
                    model.feedback(context)
                },
                onPrivacy = {
                    model.privacyPolicy(context)
                },
                onOfflineModeChange = { enabled ->
                    if (enabled) {
                        // Turning offline mode on checks three things in order: both languages
                        // support offline, the user is pro, and both models are downloaded.
                        // Example: both available, pro, source downloaded but target not, which
                        // opens the not-downloaded dialog. Turning it off skips every check.
                        if (languageFrom.offlineAvailable && languageTo.offlineAvailable) {
                            if (billingStatus.isPro().not()) {
                                showOfflineProHintDialog = true
                            } else if (fromDownloaded && toDownloaded) {
                                model.updateOfflineMode(true)
                            } else {
                                showOfflineNotDownloadDialog = true
                            }
                        } else {
                            showOfflineNotAvailableDialog = true
                        }
                    } else model.updateOfflineMode(offlineMode = false)
                }
            )
        }

        // Dismissing the rate-us dialog calls saveRateUsShowed; whether it appears is decided by
        // model.showRateUs.
        if (model.showRateUs) {
            RateUsDialog {
                model.saveRateUsShowed()
            }
        }


        if (showOfflineProHintDialog) {
            // The dialog flag is cleared before onUpgrade navigates, so the dialog is not shown
            // again on return.
            UpgradeDialog(
                onDismiss = { showOfflineProHintDialog = false },
                onUpgrade = {
                    showOfflineProHintDialog = false
                    onUpgrade()
                }
            )
        }

        if (showOfflineNotAvailableDialog) {
            AlertDialog(
                onDismissRequest = {
                    showOfflineNotAvailableDialog = false
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showOfflineNotAvailableDialog = false
                        },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = pinkColor
                        )
                    ) {
                        Text(stringResource(id = android.R.string.ok))
                    }
                },
                modifier = Modifier.width(360.dp),
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = pinkColor
                    )
                },
                title = {
                    Text(
                        text = if (languageFrom.offlineAvailable.not() && languageTo.offlineAvailable.not()) {
                            languageFrom.name + " & " + languageTo.name
                        } else if (languageFrom.offlineAvailable.not()) {
                            languageFrom.name
                        } else {
                            languageTo.name
                        },
                        color = Color.White
                    )
                },
                text = {
                    Text(
                        text = stringResource(id = R.string.home_language_offline_not_available_hint),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                },
                containerColor = Color(0xFF333333),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            )
        }


        if (showOfflineNotDownloadDialog) {
            // Recomputed on every recomposition from the derived states, so an open dialog moves
            // from "download" to "downloading" to "finished" as the model's lists change.
            val downloaded = fromDownloaded && toDownloaded
            val downloading = fromDownloading || toDownloading
            AlertDialog(
                onDismissRequest = {
                    showOfflineNotDownloadDialog = false
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            if (downloaded) {
                                // A confirm tap always closes the dialog. If both models are
                                // downloaded, offline mode is turned on unless it already is.
                                // While a download is in progress, the tap does nothing else.
                                // Otherwise, each missing model is requested separately: with only
                                // the target missing, just downloadModel(languageTo) runs.
                                if (model.offlineMode.not()) {
                                    model.updateOfflineMode(true)
                                }
                            } else if (downloading) {

                            } else {
                                if (fromDownloaded.not()) {
                                    model.downloadModel(languageFrom)
                                }
                                if (toDownloaded.not()) {
                                    model.downloadModel(languageTo)
                                }
                            }

                            showOfflineNotDownloadDialog = false
                        },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = pinkColor
                        )
                    ) {
                        // While downloading, the confirm button shows only an empty 10 dp box and
                        // the dismiss button is hidden. Tapping the box or outside the dialog
                        // still closes it.
                        if (downloading) {
                            Box(modifier = Modifier.size(10.dp))
                        } else if (downloaded) {
                            Text("Open offline mode")
                        } else {
                            Text(stringResource(id = R.string.confirm))
                        }
                    }
                },
                modifier = Modifier.width(360.dp),
                dismissButton = {
                    if (downloading.not()) {
                        TextButton(
                            onClick = {
                                showOfflineNotDownloadDialog = false
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = pinkColor
                            )
                        ) {
                            Text(stringResource(id = android.R.string.cancel))
                        }
                    }
                },
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = pinkColor
                    )
                },
                title = {
                    Text(
                        text = if (fromDownloaded.not() && toDownloaded.not()) {
                            languageFrom.name + " & " + languageTo.name
                        } else if (fromDownloaded.not()) {
                            languageFrom.name
                        } else if (toDownloaded.not()) {
                            languageTo.name
                        } else {
                            languageFrom.name + " - " + languageTo.name
                        },
                        color = Color.White
                    )
                },
                text = {
                    if (downloaded) {
                        Text(
                            text = stringResource(id = R.string.home_language_offline_download_finished),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } else if (downloading) {
                        Row(
                            Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.home_language_offline_downloading),
                                color = Color.White,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .size(20.dp),
                                color = pinkColor,
                                strokeWidth = 1.5.dp,
                            )
                        }
                    } else {
                        Text(
                            text = stringResource(id = R.string.home_language_offline_not_download_hint),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                },
                containerColor = Color(0xFF333333),
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            )
        }
    }
}
