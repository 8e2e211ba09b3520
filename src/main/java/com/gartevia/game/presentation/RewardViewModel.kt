/*
 * Holds one Compose-observable flag; because adsLoading starts true, observers see ads as loading
 * until a caller sets it false.
 */
package com.gartevia.game.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class RewardViewModel @Inject constructor(
) : ViewModel() {

    /**
     * 广告是否是加载中
     */
    var adsLoading by mutableStateOf(true)
}
