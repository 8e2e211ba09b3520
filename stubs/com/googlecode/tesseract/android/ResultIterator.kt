// Stand-in for Tesseract for Android's ResultIterator (see TessBaseAPI.kt): walks the recognised
// page through tess4j. A page without text has no iterator: it reads as one empty element.
package com.googlecode.tesseract.android

import android.graphics.Rect
import java.nio.IntBuffer
import net.sourceforge.tess4j.ITessAPI
import net.sourceforge.tess4j.TessAPI1

class ResultIterator internal constructor(private val handle: ITessAPI.TessResultIterator?) {
    private val page = handle?.let { TessAPI1.TessResultIteratorGetPageIterator(it) }

    /**
     * Moves to the next element of the level; false at the end of the page.
     */
    fun next(level: Int): Boolean = page != null && TessAPI1.TessPageIteratorNext(page, level) != 0

    fun getBoundingRect(level: Int): Rect {
        val box = List(4) { IntBuffer.allocate(1) }
        if (page != null) TessAPI1.TessPageIteratorBoundingBox(page, level, box[0], box[1], box[2], box[3])
        return Rect(box[0][0], box[1][0], box[2][0], box[3][0])
    }

    fun getUTF8Text(level: Int): String = TessBaseAPI.text(handle?.let { TessAPI1.TessResultIteratorGetUTF8Text(it, level) })

    fun confidence(level: Int): Float = handle?.let { TessAPI1.TessResultIteratorConfidence(it, level) } ?: 0f

    fun delete() {
        handle?.let { TessAPI1.TessResultIteratorDelete(it) }
    }
}
