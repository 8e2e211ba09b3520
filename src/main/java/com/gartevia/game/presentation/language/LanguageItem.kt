/*
 * Renders one tappable row of a language list as a rounded, shadowed pill. The row's colour and
 * label depend on whether it is selected and whether it lists a source language. An optional
 * experimental badge sits before the label and a download-status indicator sits at the trailing
 * end. The caller owns all state: downloaded, downloading and selected arrive as flags, and taps
 * go back through onSelect for the row and onDownload for the download icon. Nothing is remembered
 * here, so each recomposition draws purely from the flags passed in.
 */
package com.gartevia.game.presentation.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartevia.foundation.ext.advancedShadow
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.R
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor

@Composable
fun LanguageItem(
    languageVO: LanguageVO,
    downloaded: Boolean,
    downloading: Boolean,
    selected: Boolean,
    // source-language items show only the name and use the pink highlight
    isFrom: Boolean,
    onSelect: () -> Unit,
    onDownload: () -> Unit
) {
    // isFrom matters only when selected, so an unselected source row gets the same translucent
    // white as any other row; for example, selected=true with isFrom=false gives greenColor.
    val backgroundColor = when {
        selected && isFrom -> pinkColor
        selected -> greenColor
        else -> Color.White.copy(alpha = 0.1f)
    }
    // Dark text on a selected row keeps it readable on the solid pink or green fill, and white
    // text suits the translucent unselected background.
    val textColor = when {
        selected -> baseBlackColor
        else -> Color.White
    }
    // Modifier order matters: the outer padding spaces rows apart, and the shadow comes before
    // clip so the clip does not cut what it draws. Clip then precedes background and clickable so
    // the fill and touch feedback follow the rounded shape, and the inner padding keeps content
    // off the pill's edges.
    Row(
        modifier = Modifier
            .padding(horizontal = 30.dp, vertical = 9.dp)
            .fillMaxWidth()
            .height(60.dp)
            .advancedShadow(
                shadowColor = baseBlackColor,
                alphaDown = 0.05f,
                shadowBlurRadius = 30.dp,
                offsetY = 12.dp,
                offsetX = 6.dp
            )
            .clip(RoundedCornerShape(30.dp))
            .background(backgroundColor)
            .clickable {
                onSelect()
            }
            .padding(horizontal = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A non-source language with name "X" and nameInCountry "Y" shows "X - Y".
        val text = if (isFrom) languageVO.name else "${languageVO.name} - ${languageVO.nameInCountry}"
        if (languageVO.experimental) {
            Image(
                painter = painterResource(id = R.drawable.ic_language_experimental),
                contentDescription = "experimental",
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(
            text = text,
            color = textColor,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter
            )
        )
        // This weighted spacer takes all leftover width, so the status indicator stays at the
        // trailing edge whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        // The first matching branch wins, so downloaded outranks downloading. If no branch
        // matches, the trailing slot stays empty.
        when {
            downloaded -> {
                Icon(
                    painter = painterResource(id = R.drawable.ic_language_downloaded),
                    contentDescription = "downloaded",
                    modifier = Modifier.size(24.dp),
                    tint = when {
                        // This tint follows textColor so the icon contrasts with the row
                        // background.
                        selected -> baseBlackColor
                        else -> Color.White
                    }
                )
            }
            downloading -> {
                // The spinner is always white, even on a selected pink or green row, unlike the
                // two icons whose tint switches.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            }
            languageVO.offlineAvailable -> {
                // This icon has its own click handler separate from the row's, and it is shown
                // only for languages offered offline that are neither downloaded nor downloading.
                Icon(
                    painter = painterResource(id = R.drawable.ic_language_download),
                    contentDescription = "download",
                    modifier = Modifier
                        .size(24.dp)
                        .rippleClickable {
                            onDownload()
                        },
                    tint = when {
                        selected -> baseBlackColor
                        else -> Color.White
                    }
                )
            }
        }
    }
}
