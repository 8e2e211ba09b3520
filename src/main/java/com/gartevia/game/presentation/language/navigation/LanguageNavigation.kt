/*
 * Registers the language destination with an optional integer query argument, and gives callers a
 * helper that builds its route from a boolean.
 */
package com.gartevia.game.presentation.language.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.gartevia.game.presentation.language.LanguageRoute

const val LANGUAGE_ROUTE_BASE = "language"
const val LANGUAGE_ARG = "isFrom"
/**
 * Query-style route, so a bare "language" still matches and the argument falls back to 1.
 */
const val LANGUAGE_ROUTE = "$LANGUAGE_ROUTE_BASE?$LANGUAGE_ARG={$LANGUAGE_ARG}"

fun NavController.navigateToLanguage(isFrom: Boolean) {
    // The argument is typed as an integer, so true becomes "language?isFrom=1".
    val value = if (isFrom) 1 else 0
    navigate("$LANGUAGE_ROUTE_BASE?$LANGUAGE_ARG=$value")
}

fun NavGraphBuilder.languageScreen(
    onBack: () -> Unit,
    onUpgrade: () -> Unit
) {
    composable(
        route = LANGUAGE_ROUTE,
        arguments = listOf(
            navArgument(LANGUAGE_ARG) {
                type = NavType.IntType
                defaultValue = 1
                nullable = false
            }
        )
    ) {
        LanguageRoute(
            onBack = onBack,
            onUpgrade = onUpgrade
        )
    }
}
