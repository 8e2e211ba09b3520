// Stand-in for the Compose RatingBar library (not served): a Row of five clickable stars drawn
// with the caller's empty/filled painters, filled up to `value`; tapping star n calls
// onValueChange(n) and then onRatingChanged(n). The bar is controlled: it shows `value` only.
package com.gowtham.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun RatingBar(
    value: Float,
    modifier: Modifier = Modifier,
    painterEmpty: Painter,
    painterFilled: Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (star in 1..STARS) {
            Image(
                painter = if (star <= value) painterFilled else painterEmpty,
                contentDescription = "$star of $STARS",
                modifier = Modifier
                    .size(36.dp)
                    .clickable {
                        onValueChange(star.toFloat())
                        onRatingChanged(star.toFloat())
                    },
            )
        }
    }
}

private const val STARS = 5
