/*
 * Draws the special offer as one tappable card: a rounded, translucent row whose left column puts
 * the discount line over the old and new prices, with the countdown and an upgrade icon at the
 * right end. Every value arrives from the caller as a ready-made string or an Int. The composable
 * keeps no state of its own and reports taps only through onClick.
 */
package com.gartevia.game.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.game.R
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter

/**
 * The special offer: its discount, the time left, the original price struck through and the
 * offer price. The whole card is the buy button.
 */
@Composable
fun SpecialOfferSection(
    modifier: Modifier = Modifier,
    specialOfferCountDown: String,
    discount: Int,
    originalPrice: String,
    specialPrice: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // press ripple both follow the 30dp corners. Padding comes last, so the padded margin is part
    // of the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(horizontal = 30.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives this column all the width left after the countdown and icon are
        // measured, which pushes those two to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            // The Int is joined to a percent sign and the localised postfix, so a discount of 50
            // reads "50% " followed by that string.
            Text(
                text = "$discount% ${stringResource(R.string.special_offer_postfix)}",
                style = TextStyle(color = greenColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = inter),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = originalPrice,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp, fontFamily = inter,
                        textDecoration = TextDecoration.LineThrough
                    ),
                )
                Text(
                    text = specialPrice,
                    modifier = Modifier.padding(start = 8.dp),
                    style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = inter),
                )
            }
        }
        // The countdown is shown exactly as passed in; the caller formats it.
        Text(
            text = specialOfferCountDown,
            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = inter),
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_upgrade),
            contentDescription = "",
            modifier = Modifier.padding(start = 14.dp),
            tint = Color.White
        )
    }
}
