/*
 * Shows a "pro" purchase section whose content depends on isPro: without pro, a header, page tabs
 * and a swipeable pager of purchase cards; with pro, a ProCard. Data comes from a Hilt-provided
 * ProViewModel, which is initialised once when the section enters composition and supplies
 * productDetailList, purchaseList and the loading flag. One PagerState is shared by the tabs and
 * the pager, so tapping a tab scrolls the pager and swiping updates the highlighted tab. Purchase
 * taps from either branch go to model.purchase together with the current Activity.
 */
package com.gartevia.game.presentation.home.purchase.pro

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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

/**
 * Renders one page per product, so a page index is also an index into productList; an empty list
 * gives a pager with no pages.
 */
@Composable
private fun Pager(
    state: PagerState,
    productList: List<ProductDetails>,
    onPurchase: (ProductDetails) -> Unit
) {
    HorizontalPager(
        pageCount = productList.size,
        modifier = Modifier.padding(top = 18.dp),
        state = state,
    ) {
        // The lambda receives the page index, which stays below productList.size because pageCount
        // is taken from the same list.
        PurchaseItem(productList[it], onPurchase)
    }
}

/**
 * With isPro false the pager or its loading placeholder is shown; with isPro true the view model's
 * lists are passed to ProCard instead.
 */
@Composable
fun ProSection(modifier: Modifier = Modifier, isPro: Boolean = false) {

    val model = hiltViewModel<ProViewModel>()
    // The cast throws ClassCastException if the composition's context is not an Activity; the
    // Activity is needed because model.purchase is given one.
    val activity = LocalContext.current as Activity
    // The same state object is read by PagerHeader for its highlighted index and driven by
    // HorizontalPager, which keeps the two in step.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()

    // The Unit key runs init once per entry into composition, not on every recomposition; leaving
    // and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        model.init()
    }
    if (!isPro) {
        Column(
            modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            PurchaseHeader(title = stringResource(id = R.string.home_purchase_title))
            PagerHeader(
                modifier = Modifier.padding(top = 20.dp),
                index = pagerState.currentPage
            ) {
                // Only tab indices below the number of loaded products scroll. With two products,
                // index 2 is ignored, so animateScrollToPage is never asked for a page that has no
                // product behind it.
                if (model.productDetailList.size > it) {
                    // animateScrollToPage is a suspend function, so it is launched in the
                    // composition-bound scope rather than called directly from the click callback.
                    scope.launch {
                        pagerState.animateScrollToPage(it)
                    }
                }
            }
            if (!model.loading) {
                Pager(state = pagerState, productList = model.productDetailList) {
                    model.purchase(activity, it)
                }
            } else {
                // Stands in for the pager while products load, using the same padding, corner
                // radius and translucent background as a card. Its height follows from the width
                // through the aspect ratio: a 300 dp width gives about 227 dp of height.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 18.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.3233082f)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color.White.copy(0.1f)), contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = greenColor,
                        strokeWidth = 1.dp
                    )
                }
            }
        }
    } else {
        ProCard(
            modifier = modifier,
            purchaseList = model.purchaseList,
            productList = model.productDetailList
        ) {
            model.purchase(activity, it)
        }
    }
}


/**
 * Builds one purchase card with two fixed bonus lines and a clickable price row that hands the
 * card's ProductDetails to onPurchase.
 */
@Composable
private fun PurchaseItem(details: ProductDetails, onPurchase: (ProductDetails) -> Unit) {
    // Both values are derived from details on each composition and feed the price text and the
    // choice to show the auto-renewal hint.
    val price = details.price()
    val isSub = details.isSub()

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(Color.White.copy(0.1f))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BonusItem(
            iconRes = R.drawable.ic_no_ads,
            desc = stringResource(id = R.string.home_purchase_hint_no_ads)
        )
        Spacer(modifier = Modifier.height(20.dp))
        BonusItem(
            iconRes = R.drawable.ic_unlock,
            desc = stringResource(id = R.string.home_purchase_hint_unlock)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Only this row is clickable, not the whole card. Because clip comes before clickable, the
        // touch feedback stays inside the rounded shape.
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(30.dp))
                .clickable {
                    onPurchase.invoke(details)
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically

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
                    ),

                    )
                // The auto-renewal hint appears under the price only when details.isSub() returns
                // true.
                if (isSub) {
                    Text(
                        text = stringResource(id = R.string.home_purchase_auto_renewal_hint),
                        style = TextStyle(
                            color = Color.White.copy(0.6f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = inter
                        )

                    )
                }
            }
            // The gradient arrow button has no click handler of its own; a tap on it reaches the
            // row's clickable.
            Box(
                Modifier
                    .padding(start = 12.dp)
                    .size(48.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFF7E48),
                                Color(0xFFFC4F74)
                            )
                        )
                    ), contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    tint = baseBlackColor
                )
            }


        }
    }
}
