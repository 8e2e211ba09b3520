/*
 * Builds the home screen: a scrollable column holding the language and purchase sections over a
 * full-screen background, plus up to three dialogs. The special offer and permission dialogs are
 * driven by remembered local flags, while the rate-us prompt is driven by the view model. The
 * model is initialised once on entering composition. Closing the rate-us dialog can chain straight
 * into the special offer dialog.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.gartevia.game.presentation.home.language.LanguageSection
import com.gartevia.game.presentation.home.purchase.PurchaseSection
import com.gartevia.game.presentation.home.specialoffer.SpecialOfferDialog
import com.gartevia.game.ui.theme.backGroundColor

@Composable
fun Home(
    navController: NavController,
    onRequestPermission: () -> Unit,
    onGoHomeRequest: () -> Unit
) {
    // Obtained through Hilt, so model state such as showRateUs outlives recomposition.
    val model = hiltViewModel<HomeViewModel>()
    // These flags live in remember rather than the model, so they reset whenever Home leaves
    // composition.
    var showRequestPermissionDialog by remember {
        mutableStateOf(false)
    }

    var showSpecialOfferDialog by remember {
        mutableStateOf(false)
    }


    // Keyed on Unit, init runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backGroundColor), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Permission and special offer taps here only flip local flags; the real permission
            // request waits for RequestPermissionDialog's callback.
            LanguageSection(
                navController = navController,
                showSpecialOffer = model.showSpecialOffer,
                onSetting = {
                    navController.navigate("settings")
                },
                onRequestPermission = {
                    showRequestPermissionDialog = true
                },
                onGoHomeRequest = onGoHomeRequest,
                onSpecialOfferClick = {
                    showSpecialOfferDialog = true
                }
            )
            PurchaseSection()
        }
        if (showSpecialOfferDialog) {
            SpecialOfferDialog(onDismiss = {
                showSpecialOfferDialog = false
            })
        }
        if (model.showRateUs) {
            RateUsDialog {
                // Clearing the flag hides the dialog on the next recomposition.
                model.showRateUs = false
                model.saveRateUsShowed()
                // Offer the special deal only to users without a purchase
                if (!model.localConfig.billingStatus.isPro() && !model.localConfig.billingStatus.isAdsRemoved()) {
                    showSpecialOfferDialog = true
                }
            }
        }

        if (showRequestPermissionDialog) {
            // onRequestPermission runs only from this callback, after the flag is cleared, so the
            // dialog closes before the request starts.
            RequestPermissionDialog {
                showRequestPermissionDialog = false
                onRequestPermission()
            }
        }
    }

}
