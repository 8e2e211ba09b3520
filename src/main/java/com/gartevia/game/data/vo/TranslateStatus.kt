package com.gartevia.game.data.vo

/**
 * The default builds two new empty lists for each instance, so instances never share them.
 */
data class TranslateStatus (
    val id:Int = 0,
    val ipServerStatus: IPServerStatus = IPServerStatus(arrayListOf(),arrayListOf())
)
