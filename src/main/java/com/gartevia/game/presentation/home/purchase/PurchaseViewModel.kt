/*
 * Holds the pro and ads-removed flags as Compose state, first set from the billing status stored
 * in LocalConfig so the UI has values before any emission. init collects the billing status use
 * case's flow on the IO dispatcher in viewModelScope and copies both flags from each emission.
 * Collection ends when the view model is cleared.
 */
package com.gartevia.game.presentation.home.purchase

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class PurchaseViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
) : ViewModel() {

    var isPro by mutableStateOf(localConfig.billingStatus.isPro)
    var isAdsRemoved by mutableStateOf(localConfig.billingStatus.isAdsRemoved)

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels handling of an older emission once a newer one arrives.
            getBillingStatusUseCase().toFlow(true).collectLatest {
                isPro = it.isPro
                isAdsRemoved = it.isAdsRemoved
            }
        }
    }
}
