/*
 * Carries one recognized line of text and its optional bounding rectangle, parcelled as text then
 * rect so it can be embedded inline inside AITextBlock.
 */
package com.gartevia.game.data.vo.translate

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class AITextLine(val text: String, val rect: Rect?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // A null rect is written as a null marker, and readParcelable on the read side returns
        // null again, so the nullable type survives the round trip.
        parcel.writeParcelable(rect, flags)
    }

    companion object CREATOR : Creator<AITextLine> {
        override fun createFromParcel(parcel: Parcel): AITextLine {
            val text = parcel.readString()!!
            val rect = parcel.readParcelable<Rect>(AITextLine::class.java.classLoader)
            return AITextLine(
                text,
                rect
            )
        }

        override fun newArray(size: Int): Array<AITextLine?> {
            return arrayOfNulls(size)
        }
    }
}
