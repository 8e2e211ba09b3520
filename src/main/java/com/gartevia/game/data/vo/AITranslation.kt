/*
 * Carries one translation's source text, its result and two failure flags. It is parcelled by hand
 * in a fixed field order that createFromParcel must mirror.
 */
package com.gartevia.game.data.vo

import android.os.Parcel
import android.os.Parcelable

data class AITranslation (
    val origin: String = "",
    val result: String = "",
    val failed: Boolean = false,
    val jsonError: Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeString(result)
        // Each flag is written as 1 or 0 and read back as true for any nonzero Int.
        parcel.writeInt(if (failed) 1 else 0)
        parcel.writeInt(if (jsonError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AITranslation>
    {
        override fun createFromParcel(parcel: Parcel): AITranslation {
            // A null string read from the parcel makes the !! calls throw instead of falling back
            // to the empty defaults.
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AITranslation> = Creator()
    }
}
