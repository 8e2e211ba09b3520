package com.gartevia.game.presentation

import androidx.lifecycle.ViewModel
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.domain.usecase.init.InitAppUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Lives as long as MainActivity's task: initialises the app once when the activity first asks for it.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    initAppUseCase: InitAppUseCase,
) : ViewModel() {

    init {
        initAppUseCase.init()
    }

    fun setStatusBarHeight(height: Int) {
        localConfig.statusBarHeight = height
    }
}
