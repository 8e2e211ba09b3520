package com.gartevia.game.core.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.gartevia.game.data.vo.IPServerStatus

/**
 * Converts a single IPServerStatus to and from JSON, using a new Gson each call.
 */
class Converters {
    @TypeConverter
    fun ipServerStatusToJson(value: IPServerStatus): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToIpServerStatus(value: String): IPServerStatus = Gson().fromJson(value, IPServerStatus::class.java)
}
