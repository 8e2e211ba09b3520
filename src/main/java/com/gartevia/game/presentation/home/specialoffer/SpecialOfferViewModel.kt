/*
 * Holds the special offer state as Compose state, read once when the view model is created.
 * Remaining time is one day minus the time elapsed since the stored start time. For example, a
 * start six hours ago gives 86,400,000 − 21,600,000 = 64,800,000 ms.
 */
package com.gartevia.game.presentation.home.specialoffer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class SpecialOfferViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    // The offer lasts one day from its recorded start time.
    var remainingTime by mutableStateOf(TimeUnit.DAYS.toMillis(1) - (System.currentTimeMillis() - localConfig.rateUsSpecialOfferStartTime))

    /**
     * Taken from remote config only at construction, so later config changes are not shown.
     */
    var discount by mutableStateOf(remoteConfig.rateUsDiscount)
}
