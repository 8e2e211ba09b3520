/*
 * Draws a full-width screen header with a white back icon that calls onBack when tapped, followed
 * by the title in white Inter semibold 24sp, both centred vertically in one row.
 */
package com.gartevia.game.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartevia.game.R
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.ui.theme.inter

@Composable
fun Header(
  title: String,
  onBack: () -> Unit,
) {
  // The 45dp top padding is applied before the 83dp height, so the row takes 128dp in total and
  // its content is centred within the lower 83dp.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 45.dp)
      .height(83.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      modifier = Modifier
        .padding(start = 20.dp)
        .size(24.dp)
        .rippleClickable(false) { onBack() },
      painter = painterResource(R.drawable.ic_back),
      contentDescription = "",
      tint = Color.White,
    )
    Text(
      modifier = Modifier.padding(start = 16.dp),
      text = title,
      style = TextStyle(
        fontFamily = inter,
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
      ),
      color = Color.White,
    )
  }
}
