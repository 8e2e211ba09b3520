/*
 * Holds one OCR-detected block of text with its translation, bounds, layout sizes, background
 * color and per-line pieces, and lets it cross process or Bundle boundaries as a Parcelable. The
 * writer and the CREATOR must walk the same field order, and nested lines are written inline
 * through AITextLine rather than as separate parcelables.
 */
package com.gartevia.game.data.vo.translate

import android.graphics.Color
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class AITextBlock(
    var text:String,
    var translateText :String="",
    var rect: Rect,
    var maxWidth:Int=0,
    var maxHeight:Int=0,
    var dropped:Boolean=false,
    var id:String="",
    var lineHeight:Int=0,
    var lineWidth:Int=0,
    var backgroundColor:Int=Color.WHITE,
    var textLines : List<AITextLine> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is a contract with createFromParcel; moving or adding a write without the
     * matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(translateText)
        parcel.writeParcelable(rect, flags)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxHeight)
        parcel.writeInt(if (dropped) 1 else 0)
        parcel.writeString(id)
        parcel.writeInt(lineHeight)
        parcel.writeInt(lineWidth)
        parcel.writeInt(backgroundColor)
        // Lines go out as a count followed by each line's own fields, so two lines produce 2,
        // text, rect, text, rect with no class name header.
        parcel.writeInt(textLines.size)
        textLines.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Creator<AITextBlock> {
        /**
         * The non-null assertions rely on the writer having stored these values from non-nullable
         * properties; a parcel from another source with a null here throws.
         */
        override fun createFromParcel(parcel: Parcel): AITextBlock {
            val text = parcel.readString()
            val translateText = parcel.readString()
            val rect = parcel.readParcelable<Rect>(AITextBlock::class.java.classLoader)

            val maxWidth = parcel.readInt()
            val maxHeight = parcel.readInt()
            val dropped = parcel.readInt() != 0
            val id = parcel.readString()
            val lineHeight = parcel.readInt()
            val lineWidth = parcel.readInt()
            val backgroundColor = parcel.readInt()

            val textLinesSize = parcel.readInt()
            val textLines = ArrayList<AITextLine>(textLinesSize)
            // Reads exactly the stored count through AITextLine's CREATOR directly, mirroring the
            // inline writes, so zero lines yields an empty list.
            repeat(textLinesSize) {
                textLines.add(AITextLine.CREATOR.createFromParcel(parcel))
            }
            return AITextBlock(
                text!!, translateText!!, rect!!,
                maxWidth, maxHeight, dropped,id!!,lineHeight,lineWidth,backgroundColor,textLines
            )
        }

        override fun newArray(size: Int): Array<AITextBlock?> {
            return arrayOfNulls(size)
        }
    }

}
