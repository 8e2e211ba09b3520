/*
 * Registers the home screen as a navigation destination whose content is HomeRoute. The three
 * callbacks pass through unchanged, so the caller's graph decides where each one leads.
 */
package com.gartevia.game.presentation.home.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartevia.game.presentation.home.HomeRoute

/**
 * Navigating to this exact string reaches the destination registered below.
 */
const val HOME_ROUTE = "home"

fun NavGraphBuilder.homeScreen(
    onChangeFromLanguage: () -> Unit,
    onChangeToLanguage: () -> Unit,
    onUpgrade: () -> Unit
) {
    composable(route = HOME_ROUTE) {
        HomeRoute(
            onChangeFromLanguage = onChangeFromLanguage,
            onChangeToLanguage = onChangeToLanguage,
            onUpgrade = onUpgrade
        )
    }
}
