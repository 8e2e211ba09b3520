/*
 * Shows the upgrade screen, with a back header above a scrolling body that depends on the user's
 * billing state. The Hilt-provided view model supplies the billing status and product list as
 * lifecycle-aware state, and this code reads its offer fields and product slots as plain
 * properties. Pro users get PremiumCard and everyone else gets PurchaseCard. Every purchase path
 * calls the view model's purchase with the host Activity, and the screen only forwards the chosen
 * ProductDetails.
 */
package com.gartevia.game.presentation.upgrade

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.billingclient.api.ProductDetails
import com.gartevia.foundation.core.common.getData
import com.gartevia.game.R
import com.gartevia.game.presentation.upgrade.card.PremiumCard
import com.gartevia.game.presentation.upgrade.card.PurchaseCard
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.inter

/**
 * 升级页面路由。
 */
@Composable
fun UpgradeRoute(onBack: () -> Unit) {
    // Passes only the back callback, so the view model comes from the hiltViewModel() default.
    UpgradeScreen(onBack = onBack)
}

/**
 * 升级页面内容，展示 PRO 状态或商品购买列表。
 */
@Composable
fun UpgradeScreen(
    onBack: () -> Unit,
    model: UpgradeViewModel = hiltViewModel(),
) {
    // The purchase calls below need an Activity, so the composition context is cast to one here.
    val activity = LocalContext.current as Activity
    val billingStatus by model.billingStatus.collectAsStateWithLifecycle()
    val productDetailListResult by model.productDetailListResult.collectAsStateWithLifecycle()
    // When the result holds no data, the list becomes empty instead of null, so PremiumCard always
    // receives a list.
    val productDetailList = productDetailListResult.getData().orEmpty()
    // These offer values are read directly from the model on each recomposition rather than
    // collected from a flow.
    val specialOfferVO = model.specialOfferVO
    val specialOfferCountDown = model.specialOfferCountDown
    // The Unit key means init runs once when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        model.init()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = backGroundColor)
    ) {
        UpgradeHeader(onBack = onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Only this status check chooses between the two cards, and each card gets its own top
            // padding.
            if (billingStatus.isPro()) {
                PremiumCard(
                    modifier = Modifier
                        .padding(top = 30.dp),
                    billingStatus = billingStatus,
                    productList = productDetailList,
                    onUpgrade = { productDetails ->
                        model.purchase(activity, productDetails)
                    }
                )
            } else {
                PurchaseCard(
                    modifier = Modifier
                        .padding(top = 42.dp),
                    monthlyProduct = model.monthlyProductDetail,
                    yearlyProduct = model.yearlyProductDetail,
                    lifelongProduct = model.lifelongProductDetail,
                    originalLifelongProduct = model.originalLifelongProductDetail,
                    vo = specialOfferVO,
                    remainingTime = specialOfferCountDown,
                    onUpgrade = {
                        model.specialOfferProductDetails?.let {
                            // The special-offer button does nothing while
                            // specialOfferProductDetails is null, for example before products have
                            // loaded.
                            model.purchase(activity, it)
                        }
                    },
                    onPurchase = { productDetails ->
                        model.purchase(activity, productDetails)
                    }
                )
            }
        }
    }
}

/**
 * Lays out the back button, the centered title and a balancing spacer in one row.
 */
@Composable
private fun UpgradeHeader(onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(start = 30.dp, top = 78.dp, end = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 60dp box clipped with a 30dp corner radius is a circle. Clipping before background and
        // clickable keeps both the tint and the touch ripple circular.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(color = Color.White.copy(alpha = 0.1f))
                .clickable { onBack() },
            contentAlignment = Alignment.Center
        ) {
            // The contentDescription is null, so accessibility services read no label for this
            // icon.
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = null,
                tint = Color(0xFFFFFFFF)
            )
        }
        // Equal-weight spacers on both sides of the title share the leftover width evenly.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(id = R.string.upgrade_title),
            color = Color(0xFFFFFFFF),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        // Matches the 60dp back button's width, so the title sits at the true horizontal center of
        // the row.
        Spacer(modifier = Modifier.size(60.dp))

    }
}
