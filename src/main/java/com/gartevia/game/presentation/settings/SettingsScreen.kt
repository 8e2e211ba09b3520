/*
 * Builds a black, vertically scrolling settings screen with a round back button above a grouped
 * block of three rows, each drawn by SettingItem as an icon, a label and an optional trailing slot
 * that forwards taps to a callback. The back button pops the navigation stack. The first row hands
 * the current context to the view model. The second row opens a web page through a view intent.
 * The third row only shows a fixed label.
 */
package com.gartevia.game.presentation.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.gartevia.game.R
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.ui.theme.inter
import timber.log.Timber

@Composable
fun SettingsScreen(navController: NavController) {
    // Obtained through Hilt, so the same model instance survives recomposition instead of being
    // rebuilt on every redraw.
    val model = hiltViewModel<SettingsViewModel>()
    // Read once here and captured by both the feedback and the privacy click lambdas.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The 42dp corner radius is more than half of the 60dp size, and Compose clamps it to
            // 30dp, so the button draws as a circle.
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 78.dp)
                    .size(60.dp)
                    .clip(RoundedCornerShape(42.dp))
                    .background(Color.White.copy(alpha = 0.2f))
                    .rippleClickable {
                        // popBackStack returns false when there is nothing to pop. The result is
                        // ignored, so on the first destination the tap has no effect.
                        navController.popBackStack()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "",
                    tint = Color.White
                )
            }
            Spacer(modifier = Modifier.height(48.dp))
            // Only this column is clipped, so just the outer corners of the first and last rows
            // are rounded. The 1dp top padding on the later rows lets the black background show
            // through as thin separators.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 18.dp)
                    .clip(RoundedCornerShape(30.dp))
            ) {
                SettingItem(
                    icon = R.drawable.ic_feedback,
                    text = stringResource(id = R.string.settings_feedback),
                    content = {
                    },
                    onClick = {
                        model.feedback(context)
                    }
                )
                SettingItem(
                    modifier = Modifier.padding(top = 1.dp),
                    icon = R.drawable.ic_privacy,
                    text = stringResource(id = R.string.settings_privacy),
                    content = {
                    },
                    onClick = {
                        try {
                            // startActivity throws when no installed app can handle the intent.
                            // The catch logs the message and keeps the tap from crashing the
                            // screen.
                            val browserIntent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://app.example/privacy")
                                )
                            context.startActivity(browserIntent)
                        } catch (e: Exception) {
                            Timber.d(e.message)
                        }
                    }
                )
                // This row's onClick is empty, but because it has a click handler it still shows
                // the click ripple.
                SettingItem(
                    modifier = Modifier.padding(top = 1.dp),
                    icon = R.drawable.ic_version,
                    text = "Ver 1.0.7",
                    content = {
                    },
                    onClick = {
                    }
                )
            }
        }
    }
}

/**
 * The caller's modifier comes before the row's own chain, so padding passed in, such as top =
 * 1.dp, sits outside the background and the click area.
 */
@Composable
private fun SettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(74.dp)
            .background(Color.White.copy(alpha = 0.1f))
            .clickable { onClick() }
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        // With weight(1f) the label takes all the width left after the icon and the content slot,
        // which pushes any trailing content to the end of the row.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            color = Color.White,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter
            )
        )
        // Runs in RowScope, so trailing items can use weight or align. Every caller here passes an
        // empty lambda, so nothing is drawn after the label.
        content()
    }
}
