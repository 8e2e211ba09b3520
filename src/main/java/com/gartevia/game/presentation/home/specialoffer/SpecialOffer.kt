/*
 * Shows the special offer as a rounded, tappable bar. The discount text, a countdown and an icon
 * are laid out in one row, and tapping anywhere on the row calls onClick. The discount and
 * remaining time come from SpecialOfferViewModel, and Compose recomposes the bar when that state
 * changes.
 */
package com.gartevia.game.presentation.home.specialoffer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartevia.game.R
import com.gartevia.game.ext.advancedShadow
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.widget.CountDown

@Composable
fun SpecialOffer(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same state and do not restart the countdown value.
    val viewModel = hiltViewModel<SpecialOfferViewModel>()
    // Modifier order matters. The shadow comes before clip so that clip does not cut it off. Clip
    // comes before background and clickable so the fill and touch feedback follow the rounded
    // shape. Padding comes last so the tappable area covers the whole row.
    Row(
        modifier = modifier
            .height(72.dp)
            .fillMaxWidth()
            .advancedShadow(
                color = Color.Black,
                alpha = 0.03f,
                shadowRadius = 30.dp,
                cornersRadius = 12.dp
            )
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Example: a discount of 30 renders as "30% " followed by the localized postfix.
        // weight(1f) gives the text all the leftover width, which pushes the countdown and icon to
        // the end of the row.
        Text(
            text = "${viewModel.discount}% ${stringResource(R.string.special_offer_postfix)}",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = greenColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inter
            ),
        )

        // remainingTime is in milliseconds, as computed by the view model.
        CountDown(viewModel.remainingTime)

        Icon(
            painter = painterResource(id = R.drawable.ic_upgrade),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 14.dp),
            tint = Color.White
        )

    }
}
