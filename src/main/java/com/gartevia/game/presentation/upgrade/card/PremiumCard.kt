/*
 * Renders a premium status card that shows the user's current plan and offers the next upgrade
 * that can be bought. PremiumCard reads the plan from BillingStatus and picks the yearly and
 * lifelong products out of productList by a substring of their product id. It then hands labels,
 * prices and click handlers to one Header and to one or two Upgrade rows. Purchases leave this
 * code only through onUpgrade, carrying the chosen ProductDetails. The manage icon instead opens
 * the Google Play subscriptions page through an ACTION_VIEW intent.
 */
package com.gartevia.game.presentation.upgrade.card

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.data.vo.billing.BillingStatus
import com.gartevia.game.presentation.home.purchase.UpgradeTo
import com.gartevia.game.R
import com.gartevia.game.ext.price
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.inter
import timber.log.Timber

/**
 * Lays out the whole card. The upgrade rows it builds depend on the plan: lifelong gives a single
 * inert row, yearly offers lifelong only, and every other status offers both yearly and lifelong.
 */
@Composable
fun PremiumCard(
    modifier: Modifier = Modifier,
    billingStatus: BillingStatus,
    productList: List<ProductDetails>,
    onUpgrade: (ProductDetails) -> Unit,
) {

    val context = LocalContext.current
    val isProLifelong = billingStatus.isProLifelong()
    val isProYearly = billingStatus.isProYearly()

    // The lifelong check comes first, so a status that reports both lifelong and yearly is
    // labelled lifelong. Any status that is neither, whatever it holds, gets the monthly label.
    val statusString = if (isProLifelong) {
        stringResource(id = R.string.upgrade_lifelong)
    } else if (isProYearly) {
        stringResource(id = R.string.upgrade_yearly)
    } else {
        stringResource(id = R.string.upgrade_monthly)
    }

    // Takes the first product whose id contains the substring, so if several match, list order
    // decides. If none match, this is null, and the matching row shows an empty price and ignores
    // clicks.
    val yearlyProduct = productList.firstOrNull { it.productId.contains("yearly") }

    val lifelongProduct = productList.firstOrNull { it.productId.contains("lifelong") }

    // The aspect ratio sets height from width, for example 440dp wide gives 440 × 29 / 44 = 290dp
    // tall. The horizontal padding of 30dp is applied before fillMaxWidth, so it is taken out of
    // the card's width.
    Box(
        modifier = modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth()
            .aspectRatio(44f / 29f)
            .clip(RoundedCornerShape(42.dp))
            .background(color = Color.White.copy(alpha = 0.1f)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 30.dp, top = 24.dp, end = 30.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The manage icon is hidden for lifelong, so this handler runs only for yearly and
            // non-lifelong, non-yearly statuses.
            Header(statusString, !isProLifelong) {
                // A sku is added only for yearly, and only if a yearly product was found. Every
                // other case opens the general subscriptions page without a sku.
                val sku = if (isProYearly) yearlyProduct?.productId else null
                // isNullOrEmpty covers both a missing yearly product and an empty product id, so
                // neither builds a query with an empty sku.
                val url = if (!sku.isNullOrEmpty()) {
                    "https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}"
                } else {
                    "https://play.google.com/store/account/subscriptions"
                }
                // startActivity throws if no app can handle the view intent. The exception is only
                // logged at debug level, so the tap then has no visible effect.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.d(e.message)
                }
            }

            // The weighted spacer takes the remaining height, which pushes the upgrade rows to the
            // bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            when {
                isProLifelong -> {
                    // Upgrade swaps the empty price for the lifelong label and ignores clicks for
                    // NONE, so the empty handler is never invoked.
                    Upgrade(
                        to = UpgradeTo.NONE,
                        price = "",
                    ) {

                    }
                }
                // A yearly subscriber is offered only the lifelong product.
                isProYearly -> {
                    Upgrade(
                        modifier = Modifier.padding(top = 12.dp),
                        to = UpgradeTo.LIFELONG,
                        price = lifelongProduct?.price() ?: ""
                    ) {
                        // The let guard makes the tap a no-op when no lifelong product was found,
                        // even though the row is still drawn.
                        lifelongProduct?.let { onUpgrade.invoke(lifelongProduct) }
                    }
                }
                else -> {
                    // Both offers are stacked, each with 12dp of top padding, yearly above
                    // lifelong.
                    Upgrade(
                        modifier = Modifier.padding(top = 12.dp),
                        to = UpgradeTo.YEARLY,
                        price = yearlyProduct?.price() ?: ""
                    ) {
                        yearlyProduct?.let { onUpgrade.invoke(yearlyProduct) }
                    }
                    Upgrade(
                        modifier = Modifier.padding(top = 12.dp),
                        to = UpgradeTo.LIFELONG,
                        price = lifelongProduct?.price() ?: ""
                    ) {
                        lifelongProduct?.let { onUpgrade.invoke(lifelongProduct) }
                    }
                }
            }
        }
    }
}


/**
 * Draws the "premium" badge on the left, then a weighted gap, then the plan title and an optional
 * manage icon on the right. showManage defaults to true.
 */
@Composable
private fun Header(
    title: String,
    showManage: Boolean = true,
    onManage: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Premium
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Five 60dp rounded spacers share the Box's top-start corner, offset by start padding
            // of 72, 54, 36, 18 and 0dp. They are drawn in order, so each later, more opaque one
            // (alpha 0.2 up to 0.9) sits on top. The Box sizes to the widest child, 72 + 60 =
            // 132dp.
            val startColor = Color(0xffFF7E48)
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp * 4)
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                startColor.copy(alpha = 0.2f),
                                Color(0xffFC4F74).copy(alpha = 0.2f)
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp * 3)
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                startColor.copy(alpha = 0.3f),
                                Color(0xffFC4F74).copy(alpha = 0.3f)
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp * 2)
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                startColor.copy(alpha = 0.5f),
                                Color(0xffFC4F74).copy(alpha = 0.5f)
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                startColor.copy(alpha = 0.7f),
                                Color(0xffFC4F74).copy(alpha = 0.7f)
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                startColor.copy(alpha = 0.9f),
                                Color(0xffFC4F74).copy(alpha = 0.9f)
                            )
                        )
                    )
            )

            // The 60dp height matches the circles, so Arrangement.Center places the label on their
            // vertical middle. The label starts at the Box's left edge plus 10dp, over the most
            // opaque circle.
            Column(
                modifier = Modifier
                    .height(60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.upgrade_premium),
                    modifier = Modifier.padding(start = 10.dp),
                    style = TextStyle(
                        color = baseBlackColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter
                    )
                )
            }
        }

        // The weighted spacer pushes the title and icon to the row's right end.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = title,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )

        // The icon is the header's only clickable element, and it uses a ripple, unlike the
        // upgrade rows.
        if (showManage) {
            Icon(
                painter = painterResource(id = R.drawable.ic_upgrade_manage),
                tint = Color.White,
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .rippleClickable {
                        onManage.invoke()
                    }
            )
        }
    }
}

/**
 * Draws one right-aligned offer row: a price line, an optional "upgrade to" line and an arrow. The
 * whole row is the tap target.
 */
@Composable
private fun Upgrade(
    modifier: Modifier = Modifier,
    to: UpgradeTo,
    price: String,
    onUpgrade: () -> Unit
) {

    // For NONE, the passed price is ignored and the lifelong label is shown instead, so the
    // caller's empty string never appears.
    val priceText = when (to) {
        UpgradeTo.LIFELONG, UpgradeTo.YEARLY -> {
            price
        }
        UpgradeTo.NONE -> {
            stringResource(id = R.string.upgrade_lifelong)
        }
    }

    // NONE has no next step, so it gets null and the second text line is left out below.
    val nextText = when (to) {
        UpgradeTo.LIFELONG -> stringResource(id = R.string.upgrade_upgrade_to_lifelong)
        UpgradeTo.YEARLY -> stringResource(id = R.string.upgrade_upgrade_to_yearly)
        UpgradeTo.NONE -> null
    }

    // The click covers the full row width and shows no ripple. Taps on a NONE row are swallowed,
    // so its onUpgrade is never invoked.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable {
                when (to) {
                    UpgradeTo.NONE -> {
                        // Do nothing
                    }
                    else -> {
                        onUpgrade.invoke()
                    }
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = priceText,
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )

            nextText?.let {
                Text(
                    text = nextText,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = inter
                    )
                )
            }
        }

        // The arrow appears only on rows that can act on a tap.
        if (to != UpgradeTo.NONE) {
            Icon(
                painter = painterResource(id = R.drawable.ic_upgrade_arrow_right),
                tint = Color.White,
                contentDescription = "",
                modifier = Modifier.padding(start = 14.dp)
            )
        }
    }
}
