/*
 * Builds the home screen's settings panel as a stateless Compose layout: SettingsSection stacks
 * three headed groups, each drawn by a private composable, and passes every value and callback
 * straight down. No state is held here; offlineMode and timeInterval come from the caller, and
 * each tap only reports the requested new value through a callback, so the screen changes only
 * after the caller feeds that value back in. OfflineMode toggles a flag, AutoTransition steps an
 * integer interval up or down, and Others lists link rows built from the shared SettingsItem row.
 */
package com.gartevia.game.presentation.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.R
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor

/**
 * The output depends only on the arguments, so it recomposes with new content each time the caller
 * supplies a new offline flag or interval.
 */
@Composable
fun SettingsSection(
    modifier: Modifier = Modifier,
    offlineMode: Boolean,
    timeInterval: Int,
    onTimeIntervalChanged: (interval: Int) -> Unit,
    onRateUs: () -> Unit,
    onFeedback: () -> Unit,
    onPrivacy: () -> Unit,
    onOfflineModeChange: (enabled: Boolean) -> Unit,
) {
    // The caller's modifier comes first in the chain, so any padding or size it carries applies
    // outside the 30dp horizontal inset added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // All three headings repeat the same TextStyle (white, 18sp, SemiBold, inter), so a style
        // change has to be made in each of them.
        Text(
            text = stringResource(R.string.home_settings_translation_mode),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter,
            )
        )
        // Top spacing for this group goes through OfflineMode's modifier parameter, while the
        // other groups get theirs from Spacers because they take no modifier.
        OfflineMode(
            modifier = Modifier.padding(top = 24.dp),
            enabled = offlineMode,
            onOfflineModeChange = onOfflineModeChange,
        )
        Spacer(modifier = Modifier.size(30.dp))
        Text(
            text = stringResource(R.string.home_settings_auto_translation),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )
        Spacer(modifier = Modifier.size(24.dp))
        AutoTransition(
            timeInterval = timeInterval,
            onTimeIntervalChanged = onTimeIntervalChanged,
        )
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.home_settings_others),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )
        Spacer(modifier = Modifier.size(24.dp))
        Others(
            onRateUs = onRateUs,
            onFeedback = onFeedback,
            onPrivacy = onPrivacy,
        )
        Spacer(modifier = Modifier.size(30.dp))
    }
}

/**
 * Both the whole card and the Switch report changes: the card sends the negation of the current
 * flag and the Switch sends the value it computes. A tap on either therefore requests the same new
 * state.
 */
@Composable
private fun OfflineMode(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onOfflineModeChange: (enabled: Boolean) -> Unit,
) {
    // Clip comes before background and clickable so the tint and the press ripple follow the 30dp
    // rounded corners. Padding comes after clickable, so taps inside the inset still hit the card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(84.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(color = Color.White.copy(alpha = 0.1f))
            .clickable { onOfflineModeChange(!enabled) }
            .padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left after the Switch is measured. This
        // keeps the Switch at the right edge and makes a long hint wrap instead of squeezing the
        // Switch.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // An inner Row keeps the badge on the same line as the title. The hint below it gets
            // its own line.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.home_settings_offline_mode),
                    modifier = Modifier,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = inter,
                    )
                )
                // Premium badge next to the title
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0XFFFF7E48),
                                    Color(0XFFFC4F74),
                                )
                            )
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_premium),
                        contentDescription = "",
                        modifier = Modifier.size(10.dp),
                        tint = Color.White,
                    )
                }
            }
            Text(
                text = stringResource(R.string.home_settings_offline_mode_hint),
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter,
                )
            )
        }
        // scale(0.8f) shrinks only the drawing; layout still reserves the Switch's unscaled size,
        // so the row's spacing is measured from the full-size control.
        Switch(
            checked = enabled,
            onCheckedChange = { onOfflineModeChange(it) },
            modifier = Modifier.scale(0.8f),
            colors = SwitchDefaults.colors(
                checkedThumbColor = greenColor,
                checkedTrackColor = greenColor.copy(alpha = 0.4f),
                uncheckedThumbColor = Color.White.copy(alpha = 0.6f),
                uncheckedTrackColor = Color.White.copy(alpha = 0.2f),
            )
        )
    }
}

/**
 * The column is clipped to 42dp corners, so the first and last SettingsItem get rounded outer
 * corners while the edges between rows stay square. The column draws no background of its own.
 */
@Composable
private fun Others(
    onRateUs: () -> Unit,
    onFeedback: () -> Unit,
    onPrivacy: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(42.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsItem(
            icon = R.drawable.ic_rate_us,
            title = stringResource(R.string.home_settings_rate_us),
            showArrow = true,
            onClick = onRateUs
        )
        // These 1dp Spacers have no background, so whatever lies behind the column shows through
        // as thin separator lines between the translucent rows.
        Spacer(modifier = Modifier.height(1.dp))
        SettingsItem(
            icon = R.drawable.ic_feedback,
            title = stringResource(R.string.home_settings_feedback),
            showArrow = true,
            onClick = onFeedback
        )
        Spacer(modifier = Modifier.height(1.dp))
        SettingsItem(
            icon = R.drawable.ic_privacy,
            title = stringResource(R.string.home_settings_privacy),
            showArrow = true,
            onClick = onPrivacy
        )
        Spacer(modifier = Modifier.height(1.dp))
        // This row passes no onClick, so it gets the default empty lambda: it still shows a press
        // ripple but does nothing. showArrow = false leaves out the chevron, and the title is a
        // literal rather than a string resource.
        SettingsItem(
            icon = R.drawable.ic_version,
            title = "Ver 2.0.7",
            showArrow = false,
        )
    }
}

@Composable
private fun SettingsItem(
    @DrawableRes icon: Int,
    title: String,
    showArrow: Boolean,
    onClick: () -> Unit = {},
) {
    // clickable comes before background and padding, so the ripple covers the whole row, including
    // its 30dp padding. Each row draws its own 10% white background, which is why Others has none.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(color = Color.White.copy(alpha = 0.1f))
            .padding(30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 12.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = inter,
            )
        )
        // The weighted Spacer takes all leftover width, so the arrow sits flush right whatever the
        // title length.
        Spacer(Modifier.weight(1f))
        if (showArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.White.copy(alpha = 0.8f),
            )
        }
    }
}

/**
 * Shows the interval between a decrease and an increase icon. It never changes timeInterval
 * itself; it asks for one step up or down through onTimeIntervalChanged, and the displayed number
 * updates only when the caller passes the new value back.
 */
@Composable
private fun AutoTransition(
    timeInterval: Int,
    onTimeIntervalChanged: (interval: Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(42.dp))
            .background(color = Color.White.copy(alpha = 0.1f))
            .padding(horizontal = 30.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted label column takes the remaining width, so the stepper controls stay
        // grouped at the right end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.home_settings_time_interval),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter,
                )
            )
            Text(
                text = stringResource(R.string.home_settings_time_interval_hint),
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter,
                )
            )
        }
        Spacer(Modifier.width(24.dp))
        // Interval is kept within 1..10 seconds
        Icon(
            painter = painterResource(R.drawable.ic_decrease),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .alpha(if (timeInterval == 1) 0.3f else 1.0f)
                .rippleClickable {
                    // This guard is what enforces the lower bound, because the icon above is
                    // dimmed to 0.3 alpha but stays clickable. At 3 it requests 2, and at 1
                    // nothing is sent. A value of 0 from the caller shows the icon at full alpha,
                    // yet a tap still sends nothing.
                    if (timeInterval > 1) {
                        onTimeIntervalChanged(timeInterval - 1)
                    }
                },
            tint = pinkColor
        )
        // Formats the value with a seconds suffix, for example 5 becomes "5s". The horizontal
        // padding spaces it evenly from both icons.
        Text(
            text = "${timeInterval}s",
            modifier = Modifier.padding(horizontal = 12.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter,
            )
        )
        Icon(
            painter = painterResource(R.drawable.ic_increase),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .alpha(if (timeInterval == 10) 0.3f else 1.0f)
                .rippleClickable {
                    // Mirrors the decrease guard: at 9 it requests 10, and at 10 nothing is sent.
                    // The icon is dimmed only when the value equals exactly 10.
                    if (timeInterval < 10) {
                        onTimeIntervalChanged(timeInterval + 1)
                    }
                },
            tint = greenColor
        )
    }
}
