/*
 * Returns the page index itself as each pager page's key.
 */
package com.gartevia.game.presentation.home

data object RateUsPageKeySecond : (Int) -> Any {
    override fun invoke(page: Int): Any = page
}
