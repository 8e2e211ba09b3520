/*
 * Draws a tappable upgrade banner for the home screen. On the left sit a premium image and hint
 * text. On the right are two overlapping round gradient badges with an arrow. A tap anywhere in
 * the row calls onUpgrade, because none of the inner elements has its own click handler. No state
 * is kept, so the brushes are rebuilt on every recomposition.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.game.R
import com.gartevia.game.ui.theme.inter

@Composable
fun PurchaseSection(
    modifier: Modifier = Modifier,
    onUpgrade: () -> Unit,
) {
    // Ending at Offset.Infinite runs the gradient diagonally to the far corner of whatever size it
    // is drawn at. The 0.5 alpha lets the background show through. In the Row, clip comes before
    // background and clickable, so the fill and the ripple stay inside the 42dp corners.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(Color(0xFFFC4F74).copy(alpha = 0.5f), Color(0xFFFF7E48).copy(alpha = 0.5f)),
        start = Offset.Zero,
        end = Offset.Infinite
    )

    // 整体横向排列
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(42.dp))
            .background(gradientBrush)
            .clickable { onUpgrade() }
            .padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives this column all the width left after the 78dp badge cluster (18dp
        // offset plus the 60dp circle), so long hint text wraps instead of pushing the badges out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription makes screen readers skip the image.
            Image(
                painter = painterResource(id = R.drawable.img_premium),
                contentDescription = null,
                modifier = Modifier.size(width = 132.dp, height = 27.dp)
            )
            Text(
                text = stringResource(id = R.string.home_upgrade_hint),
                modifier = Modifier.padding(top = 12.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = inter
                )
            )
        }

        // Uses the reverse color order of the outer brush, at the same 0.5 alpha, for the back
        // circle.
        val gradientBrushInner = Brush.linearGradient(
            colors = listOf(
                Color(0xFFFF7E48).copy(alpha = 0.5f),
                Color(0xFFFC4F74).copy(alpha = 0.5f)
            ),
            start = Offset.Zero,
            end = Offset.Infinite
        )

        // Uses the same order as the back circle but at 0.8 alpha, so the front circle reads more
        // solid.
        val gradientBrushInnerItem = Brush.linearGradient(
            colors = listOf(
                Color(0xFFFF7E48).copy(alpha = 0.8f),
                Color(0xFFFC4F74).copy(alpha = 0.8f)
            ),
            start = Offset.Zero,
            end = Offset.Infinite
        )

        // 右侧内容
        Box(contentAlignment = Alignment.TopStart) {
            // The start padding is applied before size, so the spacer takes 78dp of width and its
            // 60dp circle is drawn 18dp to the right.
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .size(60.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(gradientBrushInner)
            )
            // Declared after the spacer, so it draws on top at TopStart and covers most of the
            // back circle.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(gradientBrushInnerItem),
                contentAlignment = Alignment.Center
            ) {
                // A 24dp icon centered in the 60dp circle leaves an 18dp margin on each side.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }
    }
}
