/*
 * Holds one recognized text block with its bounding Rect, its translation and its layout sizes,
 * and implements Parcelable by hand. writeToParcel and Creator.createFromParcel must keep the same
 * field order, because the parcel carries no field names.
 */
package com.gartevia.game.data.vo

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class AITextBlock (
    var text: String,
    var translateText: String = "",
    var rect: Rect,
    var maxWidth: Int = 0,
    var maxHeight: Int = 0,
    var dropped: Boolean = false,
    var id: String = "",
    var lineHeight :Int = 0,
    var lineWidth :Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(translateText)
        parcel.writeParcelable(rect, flags)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxHeight)
        // The Boolean is written as an Int, 1 for true and 0 for false. On reading, any nonzero
        // value counts as true.
        parcel.writeInt(if (dropped) 1 else 0)
        parcel.writeString(id)
        parcel.writeInt(lineHeight)
        parcel.writeInt(lineWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AITextBlock> {
        /**
         * Reads the fields in exactly the order they were written. The !! calls throw if a string
         * or the Rect comes back null.
         */
        override fun createFromParcel(parcel: Parcel): AITextBlock {
            return AITextBlock(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<Rect>(AITextBlock::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AITextBlock?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AITextBlock> = Creator()
    }
}
