/*
 * Registers the upgrade destination, which takes no arguments, and a helper that navigates to it,
 * with both keyed by one route constant.
 */
package com.gartevia.game.presentation.upgrade.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartevia.game.presentation.upgrade.UpgradeRoute

const val UPGRADE_ROUTE = "upgrade"

fun NavController.navigateToUpgrade() {
    navigate(UPGRADE_ROUTE)
}

fun NavGraphBuilder.upgradeScreen(
    onBack: () -> Unit
) {
    composable(route = UPGRADE_ROUTE) {
        UpgradeRoute(
            onBack = onBack
        )
    }
}
