/*
 * Shows the premium status card: it matches the user's purchases against the offered products to
 * find which plans are owned, then picks the title, the card shape and the upgrade rows from that.
 * The header's manage icon opens the Play Store subscriptions page, linked to the owned
 * subscription when one is known. An upgrade click passes the chosen ProductDetails back through
 * onUpgrade, and the card starts no purchase itself.
 */
package com.gartevia.game.presentation.home.purchase.pro

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.gartevia.game.R
import com.gartevia.game.ext.price
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.presentation.home.purchase.Upgrade
import com.gartevia.game.presentation.home.purchase.UpgradeTo
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.inter
import timber.log.Timber

@Composable
fun ProCard(
    modifier: Modifier = Modifier,
    purchaseList: List<Purchase>,
    productList: List<ProductDetails>,
    onUpgrade: (ProductDetails) -> Unit,
) {
    val context = LocalContext.current
    // Keeps only products whose productId appears in some purchase's products; with no matching
    // purchase this is empty, so every flag below is false, the title falls to monthly and no
    // upgrade rows are shown.
    val currentSkuDetails = productList.filter { sku ->
        purchaseList.any { purchase ->
            purchase.products.contains(sku.productId)
        }
    }

    // Plans are detected by substring of productId, so an id holding several tokens sets several
    // flags; the if chains below give lifelong precedence over yearly, and yearly over monthly.
    val isLifelong = currentSkuDetails.any {
        it.productId.contains("lifelong")
    }
    val isYearly = currentSkuDetails.any {
        it.productId.contains("yearly")
    }
    val isMonthly = currentSkuDetails.any {
        it.productId.contains("monthly")
    }
    val upgradeTitle = if (isLifelong) {
        stringResource(R.string.home_purchase_lifelong)
    } else if (isYearly) {
        stringResource(R.string.home_purchase_yearly)
    } else {
        stringResource(R.string.home_purchase_monthly)
    }

    // These take the first offered product per tier whether owned or not; they supply the upgrade
    // targets and prices, and stay null when productList has no such id.
    val monthlySkuDetails = productList
        .firstOrNull { it.productId.contains("monthly") }
    val yearlySkuDetails = productList
        .firstOrNull { it.productId.contains("yearly") }
    val lifelongSkuDetails = productList
        .firstOrNull { it.productId.contains("lifelong") }

    // Lifelong owners have nothing to upgrade to, so the card is flatter
    val ratio = if (isLifelong) 176f / 54f else 352f / 229f

    // aspectRatio after fillMaxWidth sets height from width, e.g. 352/229 at 352dp wide gives
    // 229dp tall; padding comes after clip and background, so the tinted area includes the 20dp
    // inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .padding(20.dp)
    ) {
        Header(title = upgradeTitle, showManage = !isLifelong, onManage = {
            val sku = if (isYearly) {
                yearlySkuDetails?.productId
            } else if (isMonthly) {
                monthlySkuDetails?.productId
            } else {
                null
            }
            val uri = "https://play.google.com/store/account/subscriptions".let {
                // With a sku, the link adds it and this app's package name as query parameters; a
                // null or empty sku keeps the base address.
                if (sku.isNullOrEmpty()) it else {
                    "https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}"
                }
            }
            try {
                // startActivity throws if no app handles the VIEW intent; the catch only logs the
                // message at debug level, so the tap then has no visible effect.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                Timber.d(e.message)
            }
        })
        // Takes all free height in the fixed-ratio card, pushing the upgrade rows to its bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Yearly owners are offered lifelong only, monthly owners both yearly and lifelong, and
        // lifelong owners nothing; a missing product shows an empty price and its click does
        // nothing.
        if (isYearly) {
            Upgrade(
                modifier = Modifier.padding(top = 12.dp),
                upgradeTo = UpgradeTo.LIFELONG,
                price = lifelongSkuDetails?.price ?: "",
                onUpgrade = {
                    lifelongSkuDetails?.let { onUpgrade(it) }
                },
            )
        } else if (isMonthly) {
            Upgrade(
                upgradeTo = UpgradeTo.YEARLY,
                price = yearlySkuDetails?.price ?: "",
                onUpgrade = {
                    yearlySkuDetails?.let { onUpgrade(it) }
                },
            )
            // Sits 18dp below the yearly row; the first row needs no top padding because the
            // spacer above already separates it from the header.
            Upgrade(
                modifier = Modifier.padding(top = 18.dp),
                upgradeTo = UpgradeTo.LIFELONG,
                price = lifelongSkuDetails?.price ?: "",
                onUpgrade = {
                    lifelongSkuDetails?.let { onUpgrade(it) }
                },
            )
        }
    }
}

/**
 * Lays out a badge of circles with a label on the left, and the plan title plus an optional manage
 * icon on the right.
 */
@Composable
private fun Header(
    title: String,
    showManage: Boolean = true,
    onManage: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Three overlapping circles, fading towards the back
        Box {
            // Box draws children in order, so this circle, shifted 36dp with the lowest alpha,
            // lies at the back; the next ones at 18dp and 0dp with rising alpha are drawn over it.
            Spacer(
                modifier = Modifier
                    .padding(start = 18.dp * 2)
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFF7E48).copy(alpha = 0.5f),
                                Color(0xFFFC4F74).copy(alpha = 0.5f),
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
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFF7E48).copy(alpha = 0.7f),
                                Color(0xFFFC4F74).copy(alpha = 0.7f),
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(36.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFF7E48).copy(alpha = 0.9f),
                                Color(0xFFFC4F74).copy(alpha = 0.9f),
                            )
                        )
                    )
            )
            // Matches the circles' 60dp height so the centred label sits vertically across them.
            Column(
                modifier = Modifier
                    .height(60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.home_purchase_premium),
                    modifier = Modifier.padding(start = 10.dp),
                    style = TextStyle(
                        color = baseBlackColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter,
                    )
                )
            }
        }
        // Pushes the title and manage icon to the row's right end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = title,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter,
            )
        )
        if (showManage) {
            Icon(
                painter = painterResource(R.drawable.ic_manage),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .rippleClickable { onManage() },
                tint = Color.White
            )
        }
    }
}


@Preview
@Composable
private fun PreviewHeader() {
    // Relies on the default showManage of true, so the manage icon appears in the preview.
    Header(title = "LifeLong", onManage = { })
}
