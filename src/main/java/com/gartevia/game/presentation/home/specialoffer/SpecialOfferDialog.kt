/*
 * Shows a modal dialog that offers two lifetime purchases at a discount, each shown next to its
 * undiscounted price. SpecialOfferDialog gets a Hilt view model, starts it once through init, and
 * passes the hosting Activity and the model to Content. Content lays out a header, a description
 * that carries the remote-config discount percentage, and two PurchaseItem rows. Each row reads
 * the offer and original ProductDetails from the model, and a tap on its price box sends the offer
 * details back to the model's purchase together with the Activity. The close icon and the dialog's
 * own dismiss request both end in the caller's onDismissRequest.
 */
package com.gartevia.game.presentation.home.specialoffer

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.android.billingclient.api.ProductDetails
import com.gartevia.game.R
import com.gartevia.game.ext.price
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter

@Composable
fun SpecialOfferDialog(
    onDismissRequest: () -> Unit
) {

    val model = hiltViewModel<SpecialOfferDialogViewModel>()
    // The `as` cast requires the composition's context to be an Activity itself; any other Context
    // type makes it throw ClassCastException before the dialog is shown.
    val activity = LocalContext.current as Activity

    // Keyed on Unit, so init runs once when the dialog enters composition and not on later
    // recompositions; it runs again only if the dialog leaves composition and comes back.
    LaunchedEffect(key1 = Unit, block = {
        model.init()
    })

    Dialog(onDismissRequest = onDismissRequest) {
        // The same dismiss callback is handed down as onClose, so closing through the header icon
        // and dismissing the dialog end in the same place.
        Content(activity, model, onClose = onDismissRequest)
    }
}

@Composable
private fun Content(
    activity: Activity,
    model: SpecialOfferDialogViewModel,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(Color(0xFF545655))
            .padding(horizontal = 24.dp, vertical = 36.dp)
    ) {
        Header(onClose = onClose)

        // Built anew on each composition from the prefix resource, the highlighted percentage and
        // the postfix resource, joined by single spaces.
        val descText = buildAnnotatedString {
            append(stringResource(id = R.string.special_offer_des_prefix))
            append(" ")
            withStyle(
                style = SpanStyle(color = greenColor, fontWeight = FontWeight.Bold)
            ) {
                // The raw config value gets a percent sign and is shown in bold green, so a
                // rateUsDiscount of 30 renders as "30%" between the two surrounding texts.
                append("${model.remoteConfig.rateUsDiscount}%")
            }
            append(" ")
            append(stringResource(id = R.string.special_offer_des_postfix))
        }
        Text(
            text = descText,
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter
            )
        )
        // Both rows use the same pattern: the special-offer details are what a tap purchases, and
        // the original details are used only to show the struck-through comparison price.
        PurchaseItem(
            modifier = Modifier.padding(top = 42.dp),
            title = stringResource(id = R.string.home_purchase_premium),
            icon = R.drawable.ic_card_pro,
            details = model.proSpecialOffer,
            originalDetails = model.proOriginal,
            onPurchase = {
                model.purchase(activity, it)
            }
        )
        PurchaseItem(
            modifier = Modifier.padding(top = 30.dp),
            title = stringResource(id = R.string.home_purchase_remove_ads_title),
            icon = R.drawable.ic_card_remove_ads,
            details = model.removeAdsSpecialOffer,
            originalDetails = model.removeAdsOriginal,
            onPurchase = {
                model.purchase(activity, it)
            }
        )

    }
}

@Composable
private fun Header(
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.weight(1F),
            text = stringResource(id = R.string.special_offer_title),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 24.dp)
                .size(24.dp)
                .rippleClickable(onClick = onClose),
            tint = Color.White
        )
    }
}

@Composable
private fun PurchaseItem(
    modifier: Modifier,
    title: String,
    @DrawableRes icon: Int,
    details: ProductDetails?,
    originalDetails: ProductDetails?,
    onPurchase: (ProductDetails) -> Unit
) {

    // Until the model has details, each price falls back to "--", so the row still renders while
    // nothing is loaded.
    val price = details?.price() ?: "--"
    val originalPrice = originalDetails?.price() ?: "--"

    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(48.dp)
        )
        // The weight lets this text column fill the space between the fixed 48dp icon and the
        // fixed 120dp price box.
        Column(
            modifier = Modifier
                .padding(start = 9.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter,
                )
            )
            Text(
                modifier = Modifier.padding(top = 3.dp),
                text = stringResource(id = R.string.home_purchase_lifelong),
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter,
                )
            )
        }
        // The corner radius of 30dp is half of the 60dp height, which gives the price box fully
        // rounded pill ends.
        Column(
            modifier = Modifier
                .width(120.dp)
                .height(60.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(baseBlackColor.copy(alpha = 0.6f))
                .clickable {
                    // A tap does nothing while the offer details are null, so a purchase can only
                    // start once they exist; a missing originalDetails does not block the tap.
                    details?.let {
                        onPurchase(details)
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = price,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter,
                )
            )
            // Drawn smaller, dimmer and struck through, so it reads as the price being replaced by
            // the one above.
            Text(
                modifier = Modifier.padding(top = 3.dp),
                text = originalPrice,
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter,
                    textDecoration = TextDecoration.LineThrough
                )
            )
        }

    }
}
