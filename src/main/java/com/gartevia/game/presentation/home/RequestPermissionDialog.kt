/*
 * Shows a full-screen permission prompt: a looping-area guide video on top, then a title, a
 * description and a green action button. The video area takes whatever height the text block
 * leaves over. The only way out of the screen is the button, which hands control back to the
 * caller through onRequestPermission, while taps anywhere else are absorbed by the background.
 */
package com.gartevia.game.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.gartevia.game.R
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.widget.VideoView

/**
 * Doesn't request any permission itself; the caller decides what happens when the button is tapped
 * and when this screen stops being shown.
 */
@Composable
fun RequestPermissionDialog(
    onRequestPermission: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backGroundColor)
            // swallows taps so they don't reach the content underneath
            .noRippleClickable {  },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box all the height left after the text column below is measured,
        // minus the 84 dp top padding applied before it.
        Box(
            modifier = Modifier
                .padding(top = 84.dp)
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxHeight fixes the height, so the aspect ratio settles the width at height ×
            // 9/16 when that fits, for example 640 dp tall gives 360 dp wide, centred horizontally
            // by the parent box.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(9f/16,false)
                    .clip(RoundedCornerShape(30.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The raw resource is turned into a URI with ExoPlayer's RawResourceDataSource, so
                // the video is read from the app package rather than from a file or network
                // source.
                VideoView(
                    videoSource = RawResourceDataSource.buildRawResourceUri(R.raw.guide)
                )
            }
        }

        // Measured at its natural height, so longer localized strings shrink the video area above
        // rather than pushing the button off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.home_permission_dialog_title),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )

            Text(
                modifier = Modifier
                    .padding(top = 18.dp),
                text = stringResource(R.string.home_permission_dialog_des),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter
                ),
                textAlign = TextAlign.Center
            )
            // clip comes before background and clickable, so both the green fill and the click
            // feedback follow the rounded shape; a 30 dp radius on a 60 dp height makes fully
            // round ends.
            Box(
                modifier = Modifier
                    .padding(top = 42.dp)
                    .height(60.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(greenColor)
                    .clickable(
                        onClick = onRequestPermission
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Uses the dark base colour instead of white so the label stays readable on the
                // green fill.
                Text(
                    text = stringResource(R.string.home_permission_dialog_action),
                    style = TextStyle(
                        color = baseBlackColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter
                    )
                )
            }
        }
    }
}
