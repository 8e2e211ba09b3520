/*
 * Renders a full-width, clickable row whose content is aligned to the end, showing a price line
 * and, when an upgrade is on offer, a smaller upgrade label and an icon. The UpgradeTo value
 * chooses every variant. LIFELONG and YEARLY show the passed price, their own label and the icon,
 * and pass taps on to onUpgrade. NONE shows a string resource instead of the price, hides the
 * label and icon, and ignores taps.
 */
package com.gartevia.game.presentation.home.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.game.R
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.game.ui.theme.inter

@Composable
fun Upgrade(
    modifier: Modifier = Modifier,
    upgradeTo: UpgradeTo,
    price: String,
    onUpgrade: () -> Unit
){
    // For NONE the price argument is not used, and the lifelong string resource is shown in its
    // place.
    val priceText = when(upgradeTo) {
        UpgradeTo.LIFELONG, UpgradeTo.YEARLY -> price
        UpgradeTo.NONE -> stringResource(R.string.home_purchase_lifelong)
    }
    // Null for NONE, which leaves out the second Text below.
    val upgradeToText = when(upgradeTo) {
        UpgradeTo.LIFELONG -> stringResource(R.string.home_purchase_upgrade_to_lifelong)
        UpgradeTo.YEARLY -> stringResource(R.string.home_purchase_upgrade_to_yearly)
        UpgradeTo.NONE -> null
    }

    // Keyed on both upgradeTo and onUpgrade, so the lambda is rebuilt when either changes;
    // otherwise it would keep calling an old callback or testing an old state. The row stays
    // clickable for NONE, but a tap then does nothing.
    val innerOnClick = remember(upgradeTo, onUpgrade) {{
        if (upgradeTo != UpgradeTo.NONE) {
            onUpgrade()
        }
    }}
    // Arrangement.End pushes the text column and the icon to the trailing edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable(innerOnClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = priceText,
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter,
                )
            )
            if(upgradeToText != null){
                Text(
                    text = upgradeToText,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = inter,
                    )
                )
            }
        }
        // The icon appears together with the upgrade label, that is for LIFELONG and YEARLY only.
        if(upgradeTo != UpgradeTo.NONE){
            Icon(
                painter = painterResource(R.drawable.ic_upgrade),
                contentDescription = "",
                modifier = Modifier.padding(start = 8.dp),
                tint = Color.White,
            )
        }
    }
}
