// Stand-in for Tesseract for Android's TessBaseAPI (native code built for Android, which can't run
// on the JVM): hands on to the system's Tesseract (Debian's libtesseract5) through tess4j.
// init(dataPath, language) reads dataPath/tessdata/<language>.traineddata; the image goes to
// Tesseract in grey; recognition runs on the first result request (getHOCRText). Called members only.
package com.googlecode.tesseract.android

import android.graphics.Bitmap
import java.io.File
import java.nio.ByteBuffer
import net.sourceforge.tess4j.TessAPI1

class TessBaseAPI {
    private val handle = TessAPI1.TessBaseAPICreate()

    fun init(dataPath: String, language: String): Boolean =
        TessAPI1.TessBaseAPIInit3(handle, File(dataPath, "tessdata").path, language) == 0

    fun setImage(bitmap: Bitmap) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val grey = ByteBuffer.allocateDirect(pixels.size)
        pixels.forEach {
            grey.put((((it shr 16 and 0xff) * 299 + (it shr 8 and 0xff) * 587 + (it and 0xff) * 114) / 1000).toByte())
        }
        grey.flip()
        TessAPI1.TessBaseAPISetImage(handle, grey, bitmap.width, bitmap.height, 1, bitmap.width)
    }

    fun getHOCRText(page: Int): String = text(TessAPI1.TessBaseAPIGetHOCRText(handle, page))

    /**
     * The recognised page, at its first element.
     */
    val resultIterator: ResultIterator
        get() = ResultIterator(TessAPI1.TessBaseAPIGetIterator(handle))

    fun clear() {
        TessAPI1.TessBaseAPIClear(handle)
    }

    fun recycle() {
        TessAPI1.TessBaseAPIEnd(handle)
        TessAPI1.TessBaseAPIDelete(handle)
    }

    object PageIteratorLevel {
        const val RIL_TEXTLINE = 2
    }

    companion object {
        internal fun text(pointer: com.sun.jna.Pointer?): String =
            pointer?.let { it.getString(0, "UTF-8").also { _ -> TessAPI1.TessDeleteText(it) } }.orEmpty()
    }
}
