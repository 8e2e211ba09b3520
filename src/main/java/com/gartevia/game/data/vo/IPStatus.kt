/*
 * Pairs an IP address string with a mutable Long time value.
 */
package com.gartevia.game.data.vo

data class IPStatus(
    val ipAddress: String,
    var time:Long
)
