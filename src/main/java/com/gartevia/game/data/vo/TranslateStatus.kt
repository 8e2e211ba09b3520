package com.gartevia.game.data.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default builds two new empty lists for each instance, so instances never share them.
 */
@Entity
data class TranslateStatus (
    @PrimaryKey(autoGenerate = true)
    val id:Int = 0,
    val ipServerStatus: IPServerStatus = IPServerStatus(arrayListOf(),arrayListOf())
)
