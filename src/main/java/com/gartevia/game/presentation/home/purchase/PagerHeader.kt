/*
 * Draws a row of three equally wide, pill-shaped tabs labelled with the lifelong, yearly and
 * monthly purchase strings, and highlights the tab whose position equals selectedIndex. The caller
 * owns the selection: a tap only reports that tab's index through onIndexChange, and the highlight
 * moves only once the caller passes the new index back in. An index outside 0..2 leaves all three
 * tabs dimmed.
 */
package com.gartevia.game.presentation.home.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.game.R
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.game.ui.theme.inter

/**
 * The modifier only reaches the outer Row, so callers size or place the whole header and never an
 * individual tab.
 */
@Composable
fun PagerHeader(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onIndexChange: (Int) -> Unit
) {
    Row(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 0.dp)
    ) {
        // Alpha comes before clip and background, so an unselected tab dims its label to 30% as
        // well as its fill. The 42dp corner radius is more than half the 48dp height, so each
        // tab's ends render as full semicircles.
        Box(
            modifier = Modifier
                .height(48.dp)
                .weight(1f)
                .alpha(if (selectedIndex == 0) 1f else 0.3f)
                .clip(RoundedCornerShape(42.dp))
                .background(if (selectedIndex == 0) Color.White.copy(alpha = 0.1F) else Color.Transparent)
                .noRippleClickable {
                    // This fires even when tab 0 is already selected, so the caller decides
                    // whether a repeat index matters.
                    onIndexChange(0)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.home_purchase_lifelong),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter
                )
            )
        }

        // The two 2dp spacers are fixed width, and the weight of 1 on each tab splits the
        // remaining width into equal thirds.
        Spacer(modifier = Modifier.width(2.dp))

        // Matches the first tab, but it is keyed to index 1.
        Box(
            modifier = Modifier
                .height(48.dp)
                .weight(1f)
                .alpha(if (selectedIndex == 1) 1f else 0.3f)
                .clip(RoundedCornerShape(42.dp))
                .background(if (selectedIndex == 1) Color.White.copy(alpha = 0.1F) else Color.Transparent)
                .noRippleClickable {
                    onIndexChange(1)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.home_purchase_yearly),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter
                )
            )
        }
        Spacer(modifier = Modifier.width(2.dp))

        // Matches the first tab, but it is keyed to index 2.
        Box(
            modifier = Modifier
                .height(48.dp)
                .weight(1f)
                .alpha(if (selectedIndex == 2) 1f else 0.3f)
                .clip(RoundedCornerShape(42.dp))
                .background(if (selectedIndex == 2) Color.White.copy(alpha = 0.1F) else Color.Transparent)
                .noRippleClickable {
                    onIndexChange(2)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.home_purchase_monthly),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter
                )
            )
        }
    }
}
