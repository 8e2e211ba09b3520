/*
 * Holds a source string, its translated result and two failure flags, and parcels them in the
 * fixed order origin, result, failed, jsonError with booleans stored as 1 or 0.
 */
package com.gartevia.game.data.vo.translate

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class AITranslation(
    val origin:String="",
     val result :String = "",
     val failed:Boolean=false,
    val jsonError:Boolean=false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeString(result)
        parcel.writeInt(if (failed) 1 else 0)
        parcel.writeInt(if (jsonError) 1 else 0)
    }

    companion object CREATOR : Creator<AITranslation> {
        override fun createFromParcel(parcel: Parcel): AITranslation {
            // Kotlin evaluates arguments left to right, so these four reads line up with the
            // writes; reordering the parameters would swap values silently.
            return AITranslation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AITranslation?> {
            return arrayOfNulls(size)
        }
    }
}
