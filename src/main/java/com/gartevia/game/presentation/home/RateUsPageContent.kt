/*
 * Renders one page of a two-page rating pager as a Compose content lambda: page 0 shows Rate, and
 * any other page shows GreatResult or OtherResult. The rating callback writes
 * showGreatResultDelegate and scrolls to page 1, and that page reads the same state to pick its
 * branch. Each closing action clears visibleDelegate, then calls onDismissRequest after a delay on
 * scope.
 */
package com.gartevia.game.presentation.home

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.gartevia.game.R

class RateUsPageContent(
    private val scope: CoroutineScope,
    private val showGreatResultDelegate: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val context: Context,
    private val onDismissRequest: () -> Unit,
    private val visibleDelegate: MutableState<Boolean>
) : (Int, Composer, Int) -> Unit {

    override fun invoke(page: Int, composer: Composer, changed: Int) {
        // Mark the page argument as changed or unchanged when the caller left it undetermined
        var dirty = changed
        // Bits 0xe hold the page argument's state; zero means unknown, so the composer is asked
        // and 4 (changed) or 2 (same) is recorded.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(page)) 4 else 2)
        }
        // Skipping needs the masked bits to equal 18, which includes the same-page bit 2; a page
        // recorded as changed (4) leaves bit 2 clear, so the body runs.
        if ((dirty and 91) == 18 && composer.skipping) {
            // This return comes before any trace start, so no traceEventEnd is owed.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            rateUsPageContentTrace(page, changed)
        }
        if (page == 0) {
            // Each branch uses its own group key and closes its group on every path, keeping the
            // composer's slots aligned.
            composer.startReplaceableGroup(4325437)
            Rate(
                { rate ->
                    showGreatResultDelegate.value = rate
                    // The rating is stored before page 1 shows, since that page reads it to choose
                    // its result.
                    scope.launch { pagerState.animateScrollToPage(1) }
                },
                composer,
                0
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(4325690)
            if (showGreatResultDelegate.value) {
                composer.startReplaceableGroup(4325733)
                GreatResult(
                    {
                        // rateUs runs at once, before the hide-and-dismiss coroutine starts.
                        rateUs(context)
                        scope.launch {
                            visibleDelegate.value = false
                            delay(500)
                            onDismissRequest()
                        }
                    },
                    {
                        scope.launch {
                            visibleDelegate.value = false
                            delay(500)
                            onDismissRequest()
                        }
                    },
                    composer,
                    0
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(4326434)
                OtherResult(
                    {
                        scope.launch {
                            visibleDelegate.value = false
                            delay(500)
                            onDismissRequest()
                        }
                        // The toast shows at once, without waiting for the coroutine's 500 ms
                        // delay.
                        Toast.makeText(context, R.string.rate_us_toast_hint, Toast.LENGTH_SHORT).show()
                    },
                    composer,
                    0
                )
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private fun rateUsPageContentTrace(page: Int, changed: Int) {
        traceEventStart(
            1493567321,
            changed,
            -1,
            "com.gartevia.game.presentation.home.RateUsDialog.<anonymous>.<anonymous>.<anonymous> (RateUsDialog.kt:84)"
        )
    }
}
