/*
 * Shows which ad-removal purchase the user owns and offers upgrades to higher tiers.
 * AdsRemovalCard keeps the products that some purchase lists, then finds the owned tier by
 * substring on the product ID. That tier picks the title, the card's aspect ratio and which
 * Upgrade rows appear. Header draws a fan of five translucent gradient pills behind the title, and
 * its manage icon opens the Play subscriptions page. Upgrade taps hand the chosen ProductDetails
 * to onUpgrade; the card starts no billing flow itself.
 */
package com.gartevia.game.presentation.home.purchase.adsremoval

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.gartevia.game.ext.price
import com.gartevia.foundation.ext.rippleClickable
import com.gartevia.game.presentation.home.purchase.Upgrade
import com.gartevia.game.presentation.home.purchase.UpgradeTo
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.inter
import timber.log.Timber
import androidx.compose.ui.platform.LocalContext
import com.gartevia.game.R

/**
 * With empty purchaseList or productList no tier flag is true, so the title falls back to the
 * monthly string, the card keeps the taller 229 ratio and no Upgrade row is drawn.
 */
@Suppress("SENSELESS_COMPARISON")
@Composable
fun AdsRemovalCard(
    modifier: Modifier = Modifier,
    purchaseList: List<Purchase>,
    productList: List<ProductDetails>,
    onUpgrade: (productDetails: ProductDetails) -> Unit
) {
    val ctx = LocalContext.current

    // A product counts as owned when any purchase's product list contains its ID.
    val currentPurchaseDetails = productList.filter { productDetails ->
        purchaseList.any { it.products.contains(productDetails.productId) }
    }

    // Tiers are matched by substring, so an ID such as "ads_yearly" sets isYearly. Several flags
    // can be true at once, and the code below checks them in the order lifelong, yearly, monthly.
    val isLifelong = currentPurchaseDetails.any { productDetails ->
        productDetails.productId.contains("lifelong")
    }
    val isYearly = currentPurchaseDetails.any { productDetails ->
        productDetails.productId.contains("yearly")
    }
    val isMonthly = currentPurchaseDetails.any { productDetails ->
        productDetails.productId.contains("monthly")
    }
    // Lifelong wins over yearly, and yearly wins over monthly. Any other case, including owning
    // nothing, shows the monthly title.
    val titleStatus = if (isLifelong) {
        stringResource(id = R.string.home_purchase_lifelong)
    } else if (isYearly) {
        stringResource(id = R.string.home_purchase_yearly)
    } else stringResource(id = R.string.home_purchase_monthly)

    // Only the ratio against 352 is used, not a fixed height: 352/108 ≈ 3.26 gives a short strip
    // with no upgrade rows, while 352/229 ≈ 1.54 leaves room for them. The real size scales with
    // the available width.
    val cardHeight = if(isLifelong) 108f else 229f

    // The first matching product in productList supplies each tier's price and purchase target, so
    // list order decides when several IDs contain the same word.
    val monthlyProductDetails =
        productList.firstOrNull { productDetails -> productDetails.productId.contains("monthly") }
    val yearlyProductDetails =
        productList.firstOrNull { productDetails -> productDetails.productId.contains("yearly") }
    val lifelongProductDetails =
        productList.firstOrNull { productDetails -> productDetails.productId.contains("lifelong") }

    Column(
        modifier
            .fillMaxWidth()
            .aspectRatio(ratio = (352f / cardHeight))
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The manage lambda runs only when the icon is tapped, and the icon is hidden for lifelong
        // owners.
        Header(titleStatus, showManage = !isLifelong) {
            // When both yearly and monthly are owned, the yearly ID is used. The null branch is
            // reached when neither tier is owned or the matching product is missing from
            // productList.
            val subscriptionId = when {
                isYearly -> {
                    yearlyProductDetails?.productId
                }

                isMonthly -> {
                    monthlyProductDetails?.productId
                }

                else -> null
            }

            // With an ID, the link carries sku and this app's package name so Play can open that
            // one subscription. Otherwise it opens the general subscriptions list.
            val deepLinkUrl = if (!subscriptionId.isNullOrEmpty()) {
                "https://play.google.com/store/account/subscriptions?sku=$subscriptionId&package=${ctx.packageName}"
            } else {
                "https://play.google.com/store/account/subscriptions" // Fallback
            }

            // startActivity throws when no activity handles the VIEW intent; the exception is only
            // logged, so the tap then has no visible effect.
            try {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(deepLinkUrl)
                    ctx.startActivity(this)
                }
            } catch (e: Exception) {
                Timber.d(e.message)
            }
        }

        // The weighted spacer takes the leftover height of the fixed-ratio card and pushes the
        // upgrade rows to the bottom.
        Spacer(Modifier.weight(1f))

        // Yearly owners are offered only lifelong. If no lifelong product exists, the price shows
        // empty and the tap does nothing, because let skips null.
        if (isYearly) {
            val price = lifelongProductDetails?.price ?: ""
            Upgrade(
                modifier = Modifier.padding(top = 12.dp),
                upgradeTo = UpgradeTo.LIFELONG,
                price = price,
                onUpgrade = {
                    lifelongProductDetails?.let(onUpgrade)
                }
            )
        } else if (isMonthly) {

            // Monthly owners get two rows, yearly then lifelong. Each row falls back to an empty
            // price and a no-op tap when its product is absent.
            val yearlyPrice = yearlyProductDetails?.price ?: ""
            Upgrade(
                upgradeTo = UpgradeTo.YEARLY,
                price = yearlyPrice,
                onUpgrade = {
                    yearlyProductDetails?.let(onUpgrade)
                }
            )

            val lifelongPrice = lifelongProductDetails?.price ?: ""
            Upgrade(
                modifier = Modifier.padding(top = 18.dp),
                upgradeTo = UpgradeTo.LIFELONG,
                price = lifelongPrice,
                onUpgrade = {
                    lifelongProductDetails?.let(onUpgrade)
                }
            )
        }

    }
}


/**
 * Draws the row of stacked pills with a fixed label on the left and, on the right, the status
 * title plus an optional manage icon.
 */
@Composable
private fun Header(
    title: String,
    showManage: Boolean = true,
    onManage: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both colours form every pill's horizontal gradient; only the alpha changes from one pill
        // to the next.
        val brushColor =
            listOf(
                Color(0xFFFFC148),
                Color(0xFFC8EA2E)
            )

        // Children of a Box overlap at TopStart, and later children draw on top. The pills go from
        // the farthest and faintest, at 72 dp and alpha 0.1, to the nearest and most solid, at 0
        // dp and alpha 0.9.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // These are plain Ints turned into dp at use. Each pill's start padding is a multiple
            // of offset: 18 × 4 = 72, then 54, 36, 18 and 0.
            val boxSize = 60
            val cornerRadius = 36
            val offset = 18

            Spacer(
                modifier = Modifier
                    .padding(start = (offset * 4).dp)
                    .size(boxSize.dp)
                    .clip(RoundedCornerShape(cornerRadius.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = brushColor
                                .map { it.copy(alpha = 0.1f) }
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .padding(start = (offset * 3).dp)
                    .size(boxSize.dp)
                    .clip(RoundedCornerShape(cornerRadius.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = brushColor
                                .map { it.copy(alpha = 0.3f) }
                        )
                    )
            )

            Spacer(
                modifier = Modifier
                    .padding(start = (offset * 2).dp)
                    .size(boxSize.dp)
                    .clip(RoundedCornerShape(cornerRadius.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = brushColor
                                .map { it.copy(alpha = 0.5f) }
                        )
                    )
            )

            Spacer(
                modifier = Modifier
                    .padding(start = offset.dp)
                    .size(boxSize.dp)
                    .clip(RoundedCornerShape(cornerRadius.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = brushColor
                                .map { it.copy(alpha = 0.7f) }
                        )
                    )
            )

            Spacer(
                modifier = Modifier
                    .size(boxSize.dp)
                    .clip(RoundedCornerShape(cornerRadius.dp))
                    .background(
                        Brush.horizontalGradient(
                            colors = brushColor
                                .map { it.copy(alpha = 0.9f) }
                        )
                    )
            )

            // The column matches the pill height, so the label is centred vertically on them.
            // Because it is drawn last, it sits above all five.
            Column(
                modifier = Modifier.height(boxSize.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.home_purchase_remove_ads_title),
                    modifier = Modifier.padding(start = 10.dp),
                    style = TextStyle(
                        color = baseBlackColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter
                    )
                )
            }

        }

        // The weighted spacer pushes the title and the icon to the row's right edge.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        Text(
            text = title,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )

        // A tap anywhere on the icon calls onManage. The empty contentDescription gives the icon
        // no spoken label.
        if (showManage) {
            Icon(
                painter = painterResource(R.drawable.ic_manage),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .rippleClickable(onClick = { onManage() }),
                tint = Color.White,
                contentDescription = ""
            )
        }
    }
}

/**
 * Renders the header with a fixed title and an empty manage action. showManage keeps its default
 * of true, so the icon is included.
 */
@Preview(widthDp = 45, heightDp = 45, showBackground = false)
@Composable
private fun PreviewHeader(

) {
    Header("LifeLong") {

    }
}
