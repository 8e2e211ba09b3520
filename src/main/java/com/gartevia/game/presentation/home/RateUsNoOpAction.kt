/*
 * A shared callable action that does nothing when invoked.
 */
package com.gartevia.game.presentation.home

data object RateUsNoOpAction : () -> Unit {
    override fun invoke() {}
}
