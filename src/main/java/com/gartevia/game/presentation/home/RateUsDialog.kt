/*
 * Builds a bottom-sheet rating prompt in Compose that slides up over a dimmed backdrop and walks
 * the user through a two-page pager. Page 0 shows the rating screen; its Boolean callback either
 * opens the store listing and closes the sheet, or moves the pager to page 1. Page 1 first shows a
 * feedback checklist, and its submit button flips shared state so the same page redraws as a
 * thank-you screen with rate-now and later buttons. Every closing path hides the sheet, waits 500
 * ms and then calls onDismissRequest, so the caller removes the dialog only after the exit slide
 * has had time to run.
 */
package com.gartevia.game.presentation.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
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
import com.gartevia.game.R
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.foundation.ext.noRippleClickable
import com.gartevia.game.ui.theme.baseBlackColor
import com.gartevia.game.ui.theme.greenColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.widget.RatingBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one checkbox row. Only the 18 dp Checkbox receives taps, because the label Text has no
 * click handler. onCheckedChange gets the new checked value from the Checkbox, and the caller
 * decides how to store it.
 */
@Composable
private fun Choice(
    content: String, checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked, onCheckedChange = onCheckedChange,
            modifier = Modifier.size(18.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = greenColor,
                uncheckedColor = Color(0xFFDADADA),
                checkmarkColor = Color.Black
            )
        )
        Text(
            text = content, modifier = Modifier.padding(start = 12.dp),
            style = TextStyle(
                color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.W400, fontFamily = inter
            )
        )
    }
}

/**
 * Draws the thank-you screen for page 1 after feedback has been submitted. Each of the two pill
 * buttons forwards its click straight to one callback, and RateUsDialog supplies what each
 * callback does.
 */
@Composable
internal fun GreatResult(onRateUs: () -> Unit, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655))
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.rate_us_thank_you),
            style = TextStyle(
                color = Color.White, fontSize = 18.sp,
                fontWeight = FontWeight.W600, fontFamily = inter
            )
        )
        Text(
            text = stringResource(id = R.string.rate_us_recommend),
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.W400, fontFamily = inter
            )
        )
        // The gradient pill is clipped to a 30 dp radius before its background and click handler
        // are applied, so both the fill and the touch ripple follow the rounded 60 dp shape.
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .height(60.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFFFC148), Color(0xFFC8EA2E))
                    )
                )
                .clickable(onClick = onRateUs),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.rate_us_rate_now),
                style = TextStyle(
                    color = baseBlackColor, fontSize = 18.sp,
                    fontWeight = FontWeight.W600, fontFamily = inter
                )
            )
        }
        // The secondary pill uses white at 20% alpha, so the grey sheet colour shows through it.
        // Clicking it only calls onDismiss.
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(60.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(
                    color = Color.White.copy(0.2f)
                )
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.rate_us_later),
                style = TextStyle(
                    color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.W600, fontFamily = inter
                )
            )
        }
    }
}

/**
 * Draws the feedback checklist shown on page 1 before submission. Its only link to the rest of the
 * dialog is onDismiss, which the submit button calls.
 */
@Composable
internal fun OtherResult(onDismiss: () -> Unit) {
    // Each option keeps its own remembered flag, which starts as false. The flags last only while
    // this screen stays in composition and reset to false if it is composed again.
    val adsChecked = remember { mutableStateOf(false) }
    val priceChecked = remember { mutableStateOf(false) }
    val functionChecked = remember { mutableStateOf(false) }
    val translationChecked = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655))
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.rate_us_feedback_title),
            style = TextStyle(
                color = Color.White, fontSize = 18.sp,
                fontWeight = FontWeight.W600, fontFamily = inter
            )
        )
        Text(
            text = stringResource(id = R.string.rate_us_feedback_des),
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.W400, fontFamily = inter
            )
        )
        Spacer(modifier = Modifier.height(30.dp))
        // The handler ignores the Boolean that the Checkbox passes in and flips the stored flag
        // instead. For a two-state box both give the same result.
        Choice(
            stringResource(id = R.string.rate_us_feedback_option_ads),
            adsChecked.value, { adsChecked.value = !adsChecked.value }
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            stringResource(id = R.string.rate_us_feedback_option_price),
            priceChecked.value, { priceChecked.value = !priceChecked.value }
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            stringResource(id = R.string.rate_us_feedback_option_not_working),
            functionChecked.value, { functionChecked.value = !functionChecked.value }
        )
        Spacer(modifier = Modifier.height(15.dp))
        Choice(
            stringResource(id = R.string.rate_us_feedback_option_translation),
            translationChecked.value, { translationChecked.value = !translationChecked.value }
        )

        // Submit uses the same gradient pill as the rate-now button. It only calls onDismiss, and
        // RateUsDialog maps that call to switching page 1 over to GreatResult.
        Box(
            modifier = Modifier
                .padding(top = 30.dp)
                .height(60.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFFFC148), Color(0xFFC8EA2E))
                    )
                )
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.rate_us_submit),
                style = TextStyle(
                    color = baseBlackColor, fontSize = 18.sp,
                    fontWeight = FontWeight.W600, fontFamily = inter
                )
            )
        }
    }
}

/**
 * Draws the first page of the dialog. The Boolean that RatingBar reports through onSelect is
 * passed up unchanged, and RateUsDialog uses it to choose between opening the store and showing
 * the feedback page.
 */
@Composable
internal fun Rate(onSelect: (Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF545655))
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_rate_us_icon),
            contentDescription = "",
            modifier = Modifier.size(width = 80.dp, height = 62.dp)
        )
        Text(
            text = stringResource(id = R.string.rate_us_title),
            modifier = Modifier.padding(top = 36.dp),
            style = TextStyle(
                color = Color.White, fontSize = 18.sp,
                fontWeight = FontWeight.W600, fontFamily = inter
            )
        )
        // Joins the prefix, one space and the postfix into a single annotated string. Only the
        // postfix gets the W700 span, so it shows bold while the prefix keeps the Text's W400
        // style.
        val content = buildAnnotatedString {
            append(stringResource(id = R.string.rate_us_des_prefix))
            append(" ")
            withStyle(
                SpanStyle(
                    color = Color.White, fontWeight = FontWeight.W700
                )
            ) {
                append(stringResource(id = R.string.rate_us_des_postfix))
            }
        }
        Text(
            text = content,
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.W400, fontFamily = inter
            )
        )
        RatingBar(Modifier.padding(top = 42.dp), onSelect)
    }
}

/**
 * Hosts the whole flow. The visible flag drives the slide animation, showGreatResult chooses what
 * page 1 shows, and the pager is moved only from code. Callers should remove this composable when
 * onDismissRequest fires.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RateUsDialog(onDismissRequest: () -> Unit) {
    // Two pages; the pager starts on page 0, the rating page.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Starts as false, so page 1 first shows OtherResult. Only OtherResult's submit sets it to
    // true, and nothing here sets it back.
    val showGreatResult = remember {
        mutableStateOf(false)
    }
    // Starts as false so that AnimatedVisibility has a change from hidden to shown to animate.
    // Composing it as true from the start would skip the slide-in.
    val visible = remember {
        mutableStateOf(false)
    }
    // Runs once each time the dialog enters composition. It starts the enter animation and logs
    // one show event per appearance.
    LaunchedEffect(Unit) {
        visible.value = true
        Analytics.logRateUsShow()
    }
    // The bottom-aligned box fills the screen with a 60% black scrim. It attaches an empty click
    // handler, so tapping the dimmed area does not close the dialog here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                baseBlackColor.copy(alpha = 0.6f)
            )
            .noRippleClickable {},
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Both lambdas ignore the full height passed to them and return a fixed 800 px offset. At
        // density 2.0 the 400 dp panel is 800 px tall, so it starts just off screen. At density
        // 3.0 it is 1200 px tall, so 400 px of it is visible when the slide begins.
        AnimatedVisibility(visible.value,
            enter = slideInVertically { 800 },
            exit = slideOutVertically { 800 }
        ) {
            // userScrollEnabled = false turns off swiping, so the page changes only through
            // animateScrollToPage below.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)),
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    // A true result opens the store. A false result animates the pager to page 1,
                    // which is the only way the pager reaches that page.
                    0 -> Rate {
                        if (it) {
                            rateUs(context = context)
                            // Setting visible to false starts the exit slide. The 500 ms delay
                            // gives it time to play before the caller drops the dialog. The
                            // coroutine comes from rememberCoroutineScope, so it is cancelled if
                            // this composable leaves composition before the delay ends.
                            coroutineScope.launch {
                                visible.value = false
                                delay(500)
                                onDismissRequest()
                            }
                        } else {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(1)
                            }
                        }
                    }

                    else -> {
                        // Both screens of page 1 read the same remembered flag. Setting it from
                        // OtherResult recomposes the page as GreatResult without moving the pager.
                        if (showGreatResult.value) {
                            GreatResult(onRateUs = {
                                rateUs(context = context)
                                coroutineScope.launch {
                                    visible.value = false
                                    delay(500)
                                    onDismissRequest()
                                }
                            }) {
                                // The trailing lambda is GreatResult's onDismiss, used by the
                                // later button. It closes the sheet the same way as the rate path
                                // but does not open the store.
                                coroutineScope.launch {
                                    visible.value = false
                                    delay(500)
                                    onDismissRequest()
                                }
                            }
                        } else {
                            // Submitting feedback does not close the dialog. It only swaps the
                            // page content to the thank-you screen.
                            OtherResult(onDismiss = {
                                showGreatResult.value = true
                            })
                        }

                    }
                }
            }
        }
    }
}

/**
 * Opens the app's store listing, or shows a toast when nothing can handle the link. In either case
 * it then logs a rate event.
 */
private fun rateUs(context: Context) {
    // The URL is built from the running app's package name. The ACTION_VIEW intent with an http
    // URI can be handled by a store app or a browser.
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
    )

    // resolveActivity returns null when no installed activity matches the intent. Checking it
    // first means startActivity is called only when a handler was found.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Toast.makeText(context, "No play store or browser app", Toast.LENGTH_LONG).show()
    }
    // This runs after both branches, so a rate event is logged even when only the toast was shown.
    Analytics.logRateUs()
}
