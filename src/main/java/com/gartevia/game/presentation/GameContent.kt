/*
 * Builds the app's navigation graph inside a full-screen box, with a transparent status bar. Home
 * is the start destination. Its three callbacks open language with true, language with false, or
 * upgrade. Language can pop back or open upgrade, and upgrade can only pop back.
 */
package com.gartevia.game.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.gartevia.game.presentation.home.navigation.HOME_ROUTE
import com.gartevia.game.presentation.home.navigation.homeScreen
import com.gartevia.game.presentation.language.navigation.languageScreen
import com.gartevia.game.presentation.language.navigation.navigateToLanguage
import com.gartevia.game.presentation.upgrade.navigation.navigateToUpgrade
import com.gartevia.game.presentation.upgrade.navigation.upgradeScreen

@Composable
fun NavGraph() {
    val navController = rememberNavController()
    val viewModel = hiltViewModel<MainViewModel>()
    rememberSystemUiController().isStatusBarVisible = true
    // A transparent colour with darkIcons false lets edge-to-edge content show under the status
    // bar, drawn with light icons.
    rememberSystemUiController().setStatusBarColor(Color.Transparent, false)
    // Two backgrounds stack: the opaque lowest surface first, then the dim surface at 20% alpha
    // over it. NavHost reuses the same modifier.
    val screenModifier = Modifier.fillMaxSize()
        .background(MaterialTheme.colorScheme.surfaceContainerLowest)
        .background(MaterialTheme.colorScheme.surfaceDim.copy(alpha = 0.2f))
    // Only the outer box adds navigation bar padding, so screens stop above the navigation bar
    // while still reaching under the status bar.
    Box(modifier = screenModifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
        NavHost(
            navController, startDestination = HOME_ROUTE,
            modifier = screenModifier,
        ) {
            homeScreen(
                {
                    navController.navigateToLanguage(true)
                },
                {
                    navController.navigateToLanguage(false)
                },
                {
                    navController.navigateToUpgrade()
                },
            )
            languageScreen(
                { navController.popBackStack() },
                {
                    navController.navigateToUpgrade()
                }
            )
            upgradeScreen(
                { navController.popBackStack() },
            )
        }
    }
}
