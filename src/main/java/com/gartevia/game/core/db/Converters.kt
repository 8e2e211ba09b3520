package com.gartevia.game.core.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.gartevia.game.data.vo.IPServerStatus

/**
 * Despite the names, these convert a single IPServerStatus to and from JSON, using a new Gson each
 * call.
 */
class Converters {
    @TypeConverter
    fun listToJson(value: IPServerStatus): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToList(value: String): IPServerStatus = Gson().fromJson(value, IPServerStatus::class.java)
}
