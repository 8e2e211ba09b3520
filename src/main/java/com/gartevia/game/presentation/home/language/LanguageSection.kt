/*
 * Draws a home-screen block for choosing a source and target language and for switching a floating
 * feature on or off. LanguageSection stacks a Header row above a translucent rounded panel that
 * holds two LanguageItem rows and a large toggle button. All state arrives as parameters, and
 * every tap is only reported through a callback. The caller must therefore change isOn, isPro or
 * the languages before the UI shows anything new. Header shows a round upgrade button whose icon
 * depends on isPro, and LanguageItem draws one labelled, clickable language row.
 */
package com.gartevia.game.presentation.home.language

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
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.R
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor

@Composable
fun LanguageSection(
    modifier: Modifier = Modifier,
    isOn: Boolean,
    isPro: Boolean,
    languageFrom: LanguageVO,
    languageTo: LanguageVO,
    onChangeFrom: () -> Unit,
    onChangeTo: () -> Unit,
    onShowFloat: () -> Unit,
    onDismissFloat: () -> Unit,
    onUpgrade: () -> Unit,
) {
    // The caller's modifier is applied only to this root column. The children start from a fresh
    // Modifier, so padding or size passed in by the caller is not applied a second time.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Header(isPro, onUpgrade)

        // Main
        Column(
            modifier = Modifier
                .padding(top = 36.dp, start = 30.dp, end = 30.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(42.dp))
                .background(Color.White.copy(alpha = 0.1f))
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Only languageFrom.name is displayed, so other fields of LanguageVO have no effect
            // here. Tapping the row calls onChangeFrom and nothing else.
            LanguageItem(
                modifier = Modifier.padding(horizontal = 10.dp),
                title = stringResource(id = R.string.home_language_from),
                language = languageFrom.name,
                textColor = pinkColor,
                onClick = onChangeFrom,
            )

            // This mirrors the source row for the target language, with a green label instead of a
            // pink one, and calls onChangeTo.
            LanguageItem(
                modifier = Modifier.padding(horizontal = 10.dp),
                title = stringResource(id = R.string.home_language_to),
                language = languageTo.name,
                textColor = greenColor,
                onClick = onChangeTo,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // clip comes before background and clickable, so the fill and the touch ripple are
            // both rounded. A 32dp radius on a 64dp height gives fully round pill ends.
            Box(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .height(64.dp)
                    .clip(RoundedCornerShape(32.dp))
                    .background(color = if (isOn) pinkColor else greenColor)
                    .clickable {
                        // This reads the isOn value from the last composition and never flips it
                        // locally. If the caller does not update isOn, repeated taps keep calling
                        // the same callback.
                        if (isOn) {
                            onDismissFloat()
                        } else {
                            onShowFloat()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The label follows the same flag as the colour: when isOn is true the button is
                // pink with the stop text, and when it is false it is green with the start text.
                Text(
                    text = stringResource(
                        id = if (isOn) {
                            R.string.home_language_stop
                        } else {
                            R.string.home_language_start
                        }
                    ),
                    style = TextStyle(
                        color = baseBlackColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter,
                    )
                )
            }
        }
    }
}

@Composable
private fun Header(
    isPro: Boolean,
    onUpgrade: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1F) gives the title all the width the row has left, which pushes the 60dp upgrade
        // button to the end of the row.
        Text(
            modifier = Modifier.weight(1F),
            text = stringResource(id = R.string.home_language_title),
            style = TextStyle(
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = inter,
            ),
        )

        // Offset.Infinite as the end point resolves to the far corner of the drawn area. The
        // gradient therefore runs diagonally from top-left to bottom-right across whatever box it
        // fills.
        val brush = Brush.linearGradient(
            colors = listOf(Color(0xFFFF7E48), Color(0xFFFC4F74)),
            start = Offset.Zero,
            end = Offset.Infinite,
        )

        // A 60dp size with a 30dp corner radius makes the button a circle. onUpgrade fires on tap
        // whether or not isPro is set.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(brush)
                .rippleClickable(onClick = onUpgrade),
            contentAlignment = Alignment.Center,
        ) {
            // Pro users see a 24dp premium icon, and others see a larger 40dp hint icon. Both are
            // tinted white and have an empty contentDescription.
            if (isPro) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.ic_premium),
                    contentDescription = "",
                    tint = Color.White,
                )
            } else {
                Icon(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(id = R.drawable.ic_premium_hint),
                    contentDescription = "",
                    tint = Color.White,
                )
            }
        }
    }
}

@Composable
private fun LanguageItem(
    modifier: Modifier = Modifier,
    title: String,
    language: String,
    textColor: Color,
    onClick: () -> Unit,
) {
    // clip precedes clickable, so the ripple stays inside the rounded shape. The padding comes
    // after clickable, so the padded margin is part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(42.dp))
            .clickable(onClick = onClick)
            .padding(start = 14.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title sits in its own dark pill on the left, coloured by textColor, so the source
        // and target rows can be told apart by their label colour.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(30.dp))
                .background(backGroundColor)
                .padding(horizontal = 24.dp, vertical = 18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter,
                )
            )
        }
        // This weighted spacer takes up the free width, pushing the language name and the arrow to
        // the right edge of the row.
        Spacer(modifier = Modifier.weight(1F))
        Text(
            text = language,
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter,
            )
        )
        // The 6dp start padding sits inside the 24dp size, so the arrow is drawn in an area 18dp
        // wide and 24dp tall.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .padding(start = 6.dp),
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = "",
            tint = Color.White.copy(alpha = 0.8F)
        )
    }
}
