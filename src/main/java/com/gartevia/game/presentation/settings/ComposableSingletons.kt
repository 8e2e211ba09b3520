/*
 * Holds fixed composable lambdas for trailing content in settings-screen rows, each run in a
 * RowScope so it can sit inside a Row; two draw a white right-arrow icon and one draws nothing.
 */
package com.gartevia.game.presentation.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.gartevia.game.R

internal object ComposableSingletons {
    // Trailing content used by the SettingItem rows of the settings screen
    internal object SettingsScreenKt {
        /**
         * As a val inside an object, this lambda is created once and the same instance is reused
         * on every access.
         */
        internal val `lambda-1`: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                tint = Color.White,
            )
        }

        internal val `lambda-2`: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                tint = Color.White,
            )
        }

        /**
         * The empty body means invoking it emits no UI at all.
         */
        internal val `lambda-3`: @Composable RowScope.() -> Unit = {}
    }
}
