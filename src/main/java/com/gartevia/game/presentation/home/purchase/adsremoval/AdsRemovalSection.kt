/*
 * Shows the ad-removal offers as a swipeable pager of store products, or, when ads are already
 * removed, an AdsRemovalCard built from the view model's purchase and product lists. The Hilt view
 * model is asked to load once on entry. While it reports loading, a card-sized spinner placeholder
 * stands in for the pager; afterwards there is one card per ProductDetails. Tapping a card's buy
 * row hands that product and the hosting Activity to the view model's purchase call. PagerHeader
 * and the pager share one PagerState, so tapping a tab scrolls the pager and the current page
 * drives which tab is marked selected.
 */
package com.gartevia.game.presentation.home.purchase.adsremoval

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.android.billingclient.api.ProductDetails
import com.gartevia.game.R
import com.gartevia.game.ext.isSub
import com.gartevia.game.ext.price
import com.gartevia.game.presentation.home.purchase.BonusItem
import com.gartevia.game.presentation.home.purchase.PagerHeader
import com.gartevia.game.presentation.home.purchase.PurchaseHeader
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import kotlinx.coroutines.launch

@Composable
fun AdsRemovalSection(
    modifier: Modifier = Modifier,
    isAdsRemoved: Boolean = false
) {
    val viewModel: AdsRemovalViewModel = hiltViewModel()
    // The section must be hosted in an Activity context, since the cast fails on any other
    // context; this Activity is what every purchase call receives.
    val context = LocalContext.current as Activity
    // Remembered across recompositions, so the selected page is kept; the page count comes from
    // HorizontalPager, not from here.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so init runs once when the section enters composition and not on later
    // recompositions; it runs again only if the section leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }

    if(!isAdsRemoved) {
        Column(modifier = modifier) {
            PurchaseHeader(
                title = stringResource(R.string.home_purchase_remove_ads_title)
            )
            // A tab tap scrolls only when a product exists at that index, so with two products,
            // tapping index 2 does nothing.
            PagerHeader(modifier = Modifier
                .padding(top = 24.dp), selectedIndex = pagerState.currentPage, click = { index ->
                if (viewModel.productDetailList.size > index)
                    scope.launch {
                        // animateScrollToPage suspends, which is why it runs in a coroutine
                        // launched from the click callback.
                        pagerState.animateScrollToPage(index)
                    }
            })
            // The pager and its purchase callback appear only after loading ends, so taps cannot
            // reach products that are still loading.
            if (!viewModel.loading) {
                Pager(pagerState, viewModel.productDetailList) {
                    viewModel.purchase(context, it)
                }
            } else {
                // Mimics the card's footprint so the layout does not jump when loading ends; the
                // height follows the width, for example a 350dp width gives about 195dp (350 /
                // 1.7959183).
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 15.dp, end = 20.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.7959183f)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color.White.copy(alpha = 0.1f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(32.dp),
                        color = greenColor,
                        strokeWidth = 1.dp
                    )
                }
            }
        }
    } else {
        // In the removed state the same purchase callback is passed, so the card can still start
        // purchases with the hosting Activity.
        AdsRemovalCard(
            modifier.padding(horizontal = 20.dp),
            purchaseList = viewModel.purchaseList,
            productDetailList = viewModel.productDetailList,
            {
                viewModel.purchase(context, it)
            }
        )
    }

}

/**
 * Renders one page per product, with the page count tracking the list size, so an empty list
 * yields zero pages and index is always inside productList.
 */
@Composable
private fun Pager(
    pagerState: PagerState,
    productList: List<ProductDetails>,
    onPurchase: (ProductDetails) -> Unit
) {
    HorizontalPager(
        pageCount = productList.size,
        modifier = Modifier
            .padding(top = 18.dp),
        state = pagerState
    ) { index ->
        PurchaseItem(productList[index], onPurchase)
    }
}

/**
 * Draws one product card: the no-ads bonus line, then a full-width buy row with the price, an
 * auto-renewal hint shown only for subscriptions, and a round arrow button. A tap anywhere in the
 * row sends this product to onPurchase.
 */
@Composable
private fun PurchaseItem(details: ProductDetails, onPurchase: (ProductDetails) -> Unit) {
    val price = details.price()
    val isSub = details.isSub()
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .padding(20.dp)
    ) {
        BonusItem(
            iconRes = R.drawable.ic_no_ads,
            text = stringResource(R.string.home_purchase_hint_no_ads)
        )

        Spacer(Modifier.height(24.dp))

        // The clip comes before clickable so the press ripple stays inside the rounded row shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(30.dp))
                .clickable {
                    onPurchase(details)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = price,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = inter
                    )
                )
                if (isSub)
                    Text(
                        text = stringResource(R.string.home_purchase_auto_renewal_hint),
                        style = TextStyle(
                            color = Color.White.copy(alpha = 0.6f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = inter
                        )
                    )
            }

            // The 30dp corners exceed half of the 48dp side, and RoundedCornerShape clamps them to
            // 24dp, so the button is drawn as a circle.
            Box(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .size(48.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFFC148), Color(0xFFC8EA2E)
                            )
                        )
                    ), contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                    tint = baseBlackColor
                )
            }
        }

    }
}
