/*
 * Shows a rating prompt as a bottom sheet over a dimmed full-screen backdrop, and the sheet slides
 * up when it is first composed. A two-page pager holds the flow. The first page takes a star
 * rating, and once a rating is reported the pager scrolls to the second page. That page shows
 * either a store prompt or a feedback checklist, depending on whether the rating reached
 * goodRateLimit. The rated flag written by the first page picks the second page, and both second
 * pages close the sheet by hiding it and then calling onDismissRequest.
 */
package com.gartevia.game.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gowtham.ratingbar.RatingBar
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.game.R
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import kotlinx.coroutines.launch

/**
 * Hosts the whole flow. goodRateLimit is the lowest rating counted as good, and onDismissRequest
 * is called when the user leaves from either result page. Removing the dialog from composition
 * after that call is left to the caller.
 */
@Composable
fun RateUsDialog(goodRateLimit: Int,onDismissRequest:()->Unit) {
    // Exactly two pages exist: index 0 takes the rating and index 1 shows the result.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // Callbacks here are plain lambdas, so this scope is needed to run the suspending
    // animateScrollToPage.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // True when the last reported rating met goodRateLimit; only page 1 reads it.
    val rated = remember{ mutableStateOf(false) }

    // Starts false and is switched to true in the first effect. That way AnimatedVisibility sees a
    // change from hidden to shown and plays the slide-in; starting at true would show the sheet at
    // once with no enter animation.
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        visible.value = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(baseBlackColor.copy(alpha = 0.6f))
            // Swallows taps on the dimmed background without closing the dialog.
            .noRippleClickable { },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Both offsets use the sheet's own height, so it slides in from just below the bottom edge
        // and leaves the same way.
        AnimatedVisibility(
            visible = visible.value,
            enter = slideInVertically(
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { it }
            )
        ) {
            // The pager has a fixed height of 400 dp. Only the top corners are rounded because the
            // box anchors it to the bottom edge. Only a rating turns the page, not a swipe.
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 30.dp,
                            topEnd = 30.dp
                        )
                    )
            ) { page ->
                when (page) {
                    0 -> {
                        // The Boolean passed up says whether the rating reached goodRateLimit.
                        // rated is set in the same coroutine before the scroll starts, so page 1
                        // already knows which result to draw when it comes into view.
                        Rate(goodRateLimit) {
                            coroutineScope.launch {
                                rated.value = it
                                pagerState.animateScrollToPage(1)
                            }

                        }
                    }

                    1 -> {
                        // Picks the result from the flag. For example, with goodRateLimit 4 a
                        // rating of 5 leads to GreatResult, and a rating of 2 leads to
                        // OtherResult.
                        if (rated.value){
                            // Rate now opens the store listing but leaves the sheet open; only the
                            // later button closes it.
                            GreatResult(
                                onRateUs = { rateUs(context) },
                                onDismiss = {
                                    coroutineScope.launch {
                                        // Hiding first starts the slide-out, and the caller is
                                        // told right after.
                                        visible.value = false
                                        onDismissRequest()
                                    }
                                }
                            )
                        }else{
                            OtherResult(
                                onDismiss = {
                                    coroutineScope.launch {
                                        visible.value = false
                                        onDismissRequest()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the rating page, which shows an icon, a title, a two-part description and the star bar.
 * The rating is kept here only so the bar can show it; the outcome reaches the dialog only through
 * onSelect, as a good or not-good Boolean.
 */
@Composable
private fun Rate(
    goodRateLimit: Int,
    onSelect:(Boolean)->Unit
){
    // Starts at 0, so every star is empty until the user touches the bar. The value lasts only
    // while this page stays composed.
    val rating = remember { mutableStateOf(0f) }

    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655)).padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_rate_us_icon),
            contentDescription = "",
            modifier = Modifier.size(80.dp,62.dp)
        )

        Text(
            text = stringResource(R.string.rate_us_title),
            modifier = Modifier.padding(top = 36.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter,
            ),
        )

        // Joins the prefix and the postfix with one space, and only the postfix is bold.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.rate_us_des_prefix))
                append(" ")
                withStyle(style = SpanStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )) {
                    append(stringResource(R.string.rate_us_des_postfix))
                }
            },
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter,
            ),
        )

        // onValueChange updates the shown value as the user interacts. onRatingChanged compares
        // the reported Float with the Int limit; with goodRateLimit 4, a rating of 4.0 counts as
        // good and 3.5 does not.
        RatingBar(
            value = rating.value,
            modifier = Modifier.padding(top = 48.dp),
            painterEmpty = painterResource(R.drawable.ic_rate_star_empty),
            painterFilled = painterResource(R.drawable.ic_rate_star_fill),
            onValueChange = {rating.value=it},
            onRatingChanged = {onSelect(it >= goodRateLimit)}
        )
    }
}

/**
 * Draws the result for a good rating with two full-width pill buttons. Each button is 60 dp tall
 * with a 30 dp corner radius, so the ends are fully round. The first button calls onRateUs and the
 * second calls onDismiss.
 */
@Composable
private fun GreatResult(onRateUs:()->Unit,onDismiss:()->Unit){
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655))
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.rate_us_thank_you),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )

        Text(
            text = stringResource(R.string.rate_us_recommend),
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter,
            ),
        )

        // Clipping comes before background and clickable, so the green fill and the touch ripple
        // both follow the rounded shape.
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .height(60.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(greenColor)
                .clickable {
                    onRateUs()
                },
            contentAlignment = Alignment.Center
        )
        {
            Text(
                text = stringResource(R.string.rate_us_rate_now),
                style = TextStyle(
                    color = baseBlackColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
        }

        // Same shape as the button above, with a translucent white fill so the secondary choice
        // reads as less prominent.
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(60.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(Color.White.copy(alpha = 0.2f))
                .clickable {
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        )
        {
            Text(
                text = stringResource(R.string.rate_us_later),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
        }

    }

}

/**
 * Draws the feedback page with four independent checkboxes, and then a submit button that only
 * calls onDismiss. The check states live inside this composable, so they reset to unchecked
 * whenever the page leaves composition.
 */
@Composable
private fun OtherResult(onDismiss:()->Unit){
    val ads = remember { mutableStateOf(false) }
    val price = remember { mutableStateOf(false) }
    val function = remember { mutableStateOf(false) }
    val translation = remember { mutableStateOf(false) }
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655))
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.rate_us_feedback_title),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = inter
            )
        )

        Text(
            text = stringResource(R.string.rate_us_feedback_des),
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter,
            ),
        )

        // The 30 dp gap separates the description from the options, and the 15 dp gaps below space
        // the options from each other.
        Spacer(modifier = Modifier.height(30.dp))
        // Each toggle negates the current value instead of using the Boolean the checkbox passes
        // in; for a two-state checkbox both give the same result.
        Choice(
            content = stringResource(R.string.rate_us_feedback_option_ads),
            checked = ads.value,
            onCheckedChange = {ads.value = !ads.value}
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            content = stringResource(R.string.rate_us_feedback_option_price),
            checked = price.value,
            onCheckedChange = {price.value = !price.value}
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            content = stringResource(R.string.rate_us_feedback_option_not_working),
            checked = function.value,
            onCheckedChange = {function.value = !function.value}
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            content = stringResource(R.string.rate_us_feedback_option_translation),
            checked = translation.value,
            onCheckedChange = {translation.value = !translation.value}
        )

        // The submit button has the same pill shape and green fill as the rate-now button on the
        // other result page.
        Box(
            modifier = Modifier
                .padding(
                    top = 30.dp
                )
                .height(60.dp)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        30.dp
                    )
                )
                .background(greenColor)
                .clickable {
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        )
        {
            Text(
                text = stringResource(R.string.rate_us_submit),
                style = TextStyle(
                    color = baseBlackColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
        }
    }

}


/**
 * Draws one option row: an 18 dp checkbox followed by its label. The checked state belongs to the
 * caller, and the checkbox's callback is handed straight through. Only the checkbox reacts to
 * taps, not the label.
 */
@Composable
private fun Choice(content:String,checked:Boolean,onCheckedChange:(Boolean)->Unit){
    Row (
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(18.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = greenColor,
                uncheckedColor = Color(0xFFDADADA),
                checkmarkColor = Color.Black
            )
        )
        
        Text(
            text = content,
            modifier = Modifier.padding(start = 12.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = inter
            )
        )
    }
}

/**
 * Builds a view intent for the Google Play details page of the running app's own package name, so
 * it always points at whichever package is installed. resolveActivity checks that some app can
 * handle it before startActivity, because starting an intent with no handler throws
 * ActivityNotFoundException. If none is found, a long toast is shown instead.
 */
private fun rateUs(context: Context){
    val marketIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
    )
    if(marketIntent.resolveActivity(context.packageManager) != null){
        context.startActivity(marketIntent)
    }else{
        Toast.makeText(context,"No play store or browser app", Toast.LENGTH_LONG).show()
    }
}
