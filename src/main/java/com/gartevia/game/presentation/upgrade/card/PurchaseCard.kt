/*
 * Renders an upgrade screen's purchase card: a fixed list of bonus features, then either a
 * special-offer section or a three-row plan picker, then an upgrade button. PurchaseCard owns the
 * only mutable state, the selected ProductDetails, and passes it down to Purchase, which draws a
 * PurchaseItem row for each plan. Taps on a row flow back up through onSelect to replace that
 * selection. The upgrade button hands the current selection to onPurchase. When a special offer is
 * present, the picker and the button are hidden, and the offer's own tap calls onUpgrade instead.
 */
package com.gartevia.game.presentation.upgrade.card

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.gartevia.game.ext.price
import com.gartevia.game.R
import com.gartevia.game.data.vo.SpecialOfferVO
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor
import com.gartevia.game.widget.SpecialOfferSection

@Composable
fun PurchaseCard(
    modifier: Modifier = Modifier,
    monthlyProduct: ProductDetails?,
    yearlyProduct: ProductDetails?,
    lifelongProduct: ProductDetails?,
    originalLifelongProduct: ProductDetails?,
    vo: SpecialOfferVO?,
    remainingTime: String,
    onUpgrade: () -> Unit,
    onPurchase: (ProductDetails) -> Unit
) {

    var selectedProduct by remember {
        mutableStateOf(lifelongProduct)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 30.dp, vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Bonus()
        Spacer(
            modifier = Modifier.size(24.dp)
        )
        if (vo != null) {
            SpecialOfferSection(
                specialOfferCountDown = remainingTime,
                discount = vo.saveDiscount,
                originalPrice = vo.originalPrice,
                specialPrice = vo.specialPrice
            ) {
                // The offer's tap goes to onUpgrade, not onPurchase, so the caller decides which
                // product to buy for the offer.
                onUpgrade.invoke()
            }
            Spacer(
                modifier = Modifier.size(24.dp)
            )
        } else {
            // Until the lifelong product has loaded, a placeholder with a spinner is shown instead
            // of the picker. The monthly and yearly products may still be null while the picker is
            // visible; their rows then show "--".
            if (lifelongProduct != null) {
                // Default the selection to the lifelong product once it is available
                if (selectedProduct == null) {
                    // Writing state during composition schedules another recomposition. The guard
                    // keeps this to the first time the lifelong product appears, so a user's later
                    // choice is not overwritten.
                    selectedProduct = lifelongProduct
                }
                Purchase(
                    selectedProduct,
                    monthlyProduct,
                    yearlyProduct,
                    lifelongProduct,
                    originalLifelongProduct
                ) {
                    // Rows only call back with a non-null product, so selection can change but
                    // never return to null from here.
                    selectedProduct = it
                }
            } else {
                // The height of 120dp roughly reserves room for the picker while it loads. A
                // corner radius of 36dp on that height gives rounded ends rather than a full pill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .clip(RoundedCornerShape(36.dp))
                        .background(Color.White.copy(0.1f))
                        .padding(horizontal = 30.dp, vertical = 0.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(36.dp),
                        color = pinkColor
                    )
                }
            }
        }


        if (vo == null) {
            // Clip comes before background and clickable, so both the gradient and the press
            // ripple follow the pill shape. A radius of 32dp on a height of 64dp makes the ends
            // fully round.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .height(64.dp)
                    .clip(RoundedCornerShape(32.dp))
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFFFF7E48),
                                Color(0xFFFC4F74)
                            ),
                            start = Offset.Zero,
                            end = Offset.Infinite
                        )
                    )
                    .clickable {
                        // While nothing is selected (lifelong product not yet loaded), a tap on
                        // the button does nothing.
                        selectedProduct?.let {
                            onPurchase.invoke(it)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.upgrade),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter
                    )
                )
            }
        }
    }
}


/**
 * Stacks three PurchaseItem rows in a fixed order: lifelong, yearly, monthly. A row is highlighted
 * when its product equals selectedProduct under ==. Only the lifelong row receives
 * originalProductDetails, so only it can show a struck-through comparison price. Each row forwards
 * its taps unchanged to onSelect.
 */
@Composable
private fun Purchase(
    selectedProduct: ProductDetails?,
    monthlyProduct: ProductDetails?,
    yearlyProduct: ProductDetails?,
    lifelongProduct: ProductDetails?,
    originalProductDetails: ProductDetails? = null,
    onSelect: (ProductDetails) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(42.dp))
            .background(Color.White.copy(0.1f))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The false argument marks this row as a one-time purchase, so its subtitle reads as
        // buy-once rather than auto-renewal.
        PurchaseItem(
            selectedProduct == lifelongProduct,
            stringResource(R.string.upgrade_lifelong), false, lifelongProduct, originalProductDetails
        ) {
            onSelect(it)
        }
        Spacer(
            modifier = Modifier.size(12.dp)
        )
        // Yearly and monthly pass true, which selects the auto-renewal subtitle in PurchaseItem.
        PurchaseItem(
            selectedProduct == yearlyProduct,
            stringResource(R.string.upgrade_yearly), true, yearlyProduct
        ) {
            onSelect(it)
        }
        Spacer(
            modifier = Modifier.size(12.dp)
        )
        PurchaseItem(
            selectedProduct == monthlyProduct,
            stringResource(R.string.upgrade_monthly), true, monthlyProduct
        ) {
            onSelect(it)
        }
    }
}

/**
 * Draws one plan row: a radio-style icon, the title and subtitle, and the price on the right.
 * Selection only changes colours, the icon and the row background. A null productDetails leaves
 * the row visible, shows "--" for the price and ignores taps.
 */
@Composable
private fun PurchaseItem(
    selected: Boolean,
    title: String,
    isSub: Boolean,
    productDetails: ProductDetails?,
    originalProductDetails: ProductDetails? = null,
    onSelect: (ProductDetails) -> Unit,
) {
    // Selected rows use full white for primary text. Unselected rows drop to 50% alpha, and
    // secondary text goes from 60% to 30%.
    val textColor = if (selected) Color.White else Color.White.copy(0.5f)
    val secondaryColor = if (selected) Color.White.copy(0.6f) else Color.White.copy(0.3f)


    // A radius of 38dp on a height of 76dp makes the row a pill. Clickable comes before padding,
    // so the horizontal padding is part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .clip(RoundedCornerShape(38.dp))
            .background(if (selected) Color.White.copy(0.1f) else Color.Transparent)
            .clickable {
                // The let skips the callback when the product has not loaded, so parents never
                // receive a null selection.
                productDetails?.let {
                    onSelect(it)
                }
            }
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(
                if (selected) R.drawable.ic_purchase_selected else R.drawable.ic_purchase_unselect
            ),
            contentDescription = "icon",
            modifier = Modifier.size(24.dp)
        )

        // weight(1f) lets the title column take all the free width, which pushes the price column
        // to the trailing edge.
        Column(
            modifier = Modifier
                .padding(start = 18.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title, style = TextStyle(
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
            Text(
                text = if (isSub) stringResource(R.string.upgrade_auto_renewal) else stringResource(
                    R.string.upgrade_buy_once
                ),
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyle(
                    color = secondaryColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter
                )
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // price() comes from the app's extension on ProductDetails; "--" stands in until the
            // product exists.
            Text(
                text = productDetails?.price() ?: "--",
                modifier = Modifier.padding(start = 18.dp), style = TextStyle(
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
            // When present, the comparison price sits under the real price in secondary colour,
            // struck through and cut to one line.
            if (originalProductDetails != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = originalProductDetails.price(),
                    style = TextStyle(
                        color = secondaryColor, fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = inter,
                        textDecoration = TextDecoration.LineThrough,
                    ), overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }


}

/**
 * Lists the three upgrade benefits as identical rows: an icon in a gradient circle followed by a
 * label. It holds no state and has no callbacks.
 */
@Composable
private fun Bonus() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(42.dp))
            .background(Color.White.copy(0.1f))
            .padding(30.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The gradient is rebuilt in each row with the same colours. Offset.Zero to
            // Offset.Infinite runs it corner to corner across the icon's bounds.
            val gradient =
                Brush.linearGradient(
                    listOf(
                        Color(0xFFFC4F74).copy(0.8f),
                        Color(0xFFFF7E48).copy(0.8f)
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite
                )
            // A radius of 30dp on a 60dp icon clips it to a circle. The 18dp inner padding leaves
            // the glyph 24dp across.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_upgrade_remove_ads
                ), contentDescription = "remove ads",
                modifier = Modifier
                    .size(60.dp)
                    .clip(
                        RoundedCornerShape(30.dp)
                    )
                    .background(brush = gradient)
                    .padding(18.dp),
                tint = Color.White
            )
            Text(
                text = stringResource(R.string.upgrade_remove_ads), modifier = Modifier.padding(
                    start = 18.dp
                ), style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter
                )
            )
        }
        Spacer(
            modifier = Modifier.size(24.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val gradient =
                Brush.linearGradient(
                    listOf(Color(0xFFFC4F74).copy(0.8f), Color(0xFFFF7E48).copy(0.8f)),
                    start = Offset.Zero,
                    end = Offset.Infinite
                )
            // Same layout as the first row, with a different drawable and label.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_upgrade_auto
                ), contentDescription = "auto",
                modifier = Modifier
                    .size(60.dp)
                    .clip(
                        RoundedCornerShape(30.dp)
                    )
                    .background(brush = gradient)
                    .padding(18.dp),
                tint = Color.White
            )
            Text(
                text = stringResource(R.string.upgrade_auto_translation),
                modifier = Modifier.padding(
                    start = 18.dp
                ), style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter
                )
            )
        }
        Spacer(
            modifier = Modifier.size(24.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val gradient =
                Brush.linearGradient(
                    listOf(Color(0xFFFC4F74).copy(0.8f), Color(0xFFFF7E48).copy(0.8f)),
                    start = Offset.Zero,
                    end = Offset.Infinite
                )
            // The third row reuses the "auto" content description of the second row, even though
            // it shows the offline icon.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_offline
                ), contentDescription = "auto",
                modifier = Modifier
                    .size(60.dp)
                    .clip(
                        RoundedCornerShape(30.dp)
                    )
                    .background(brush = gradient)
                    .padding(18.dp),
                tint = Color.White
            )
            Text(
                text = stringResource(R.string.upgrade_offline_mode),
                modifier = Modifier.padding(
                    start = 18.dp
                ), style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = inter
                )
            )
        }
    }
}
