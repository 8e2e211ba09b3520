/*
 * Shows the purchase area of the home screen, getting a PurchaseViewModel from Hilt and starting
 * its billing status collection. When the model reports pro, only ProSection is shown, with side
 * padding. Otherwise AdsRemovalSection sits above a vertically padded ProSection. Reading the
 * model's Compose state here makes the column recompose when either flag changes.
 */
package com.gartevia.game.presentation.home.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.gartevia.game.presentation.home.purchase.adsremoval.AdsRemovalSection
import com.gartevia.game.presentation.home.purchase.pro.ProSection

@Composable
fun PurchaseSection(
    modifier: Modifier = Modifier,
) {
    val model = hiltViewModel<PurchaseViewModel>()
    // Keyed on Unit, so init runs once when this enters composition, not on every recomposition.
    LaunchedEffect(Unit) { model.init() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Pro users only see the pro section; everyone else also gets the ads removal offer.
        if (model.isPro) {
            ProSection(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                isPro = model.isPro
            )
        } else {
            AdsRemovalSection(
                modifier = Modifier,
                isAdsRemoved = model.isAdsRemoved
            )
            // In this branch isPro is false, so ProSection gets the non-pro state.
            ProSection(
                modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                isPro = model.isPro
            )
        }
    }
}
