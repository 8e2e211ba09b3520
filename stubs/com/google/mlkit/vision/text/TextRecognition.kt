// Stand-in for ML Kit text recognition (not served; its models run only on Android): reads the
// image with the system's Tesseract through the Tesseract for Android stand-in, with the
// traineddata of Debian's tesseract-ocr package for the script (Latin: eng, Chinese: chi_sim,
// Japanese: jpn, Korean: kor). Tesseract's lines become the Text's, grouped into blocks as ML Kit
// groups paragraphs; a script whose data is not installed fails. The result is delivered as a Task, like ML Kit's.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.googlecode.tesseract.android.TessBaseAPI
import com.googlecode.tesseract.android.TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE
import java.io.File

interface TextRecognizerOptionsInterface {
    /** The Tesseract language that reads this script. */
    val tessLanguage: String
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TextRecognizer(options.tessLanguage)
}

class TextRecognizer internal constructor(private val language: String) {

    fun process(image: InputImage): Task<Text> {
        val dataPath = File("/usr/share/tesseract-ocr").listFiles().orEmpty()
            .firstOrNull { File(it, "tessdata/$language.traineddata").isFile }
            ?: return Tasks.forException(IllegalStateException("no traineddata for $language"))
        val api = TessBaseAPI()
        if (!api.init(dataPath.path, language)) {
            api.recycle()
            return Tasks.forException(IllegalStateException("Tesseract could not load $language"))
        }
        api.setImage(image.bitmap)
        api.getHOCRText(0)
        val lines = lines(api)
        api.recycle()
        // Tesseract's blocks are whole columns; ML Kit's are paragraphs: a gap taller than a line
        // starts a new block.
        val blocks = mutableListOf<MutableList<Text.Line>>()
        lines.forEach { line ->
            val last = blocks.lastOrNull()?.last()?.boundingBox
            if (last == null || line.boundingBox!!.top - last.bottom > last.height()) blocks.add(mutableListOf(line))
            else blocks.last().add(line)
        }
        return Tasks.forResult(Text(blocks.map { blockLines ->
            val box = Rect(blockLines.first().boundingBox).apply { blockLines.forEach { union(it.boundingBox!!) } }
            Text.TextBlock(blockLines.joinToString("\n") { it.text }, box, blockLines)
        }))
    }

    /** Each process call loads and frees its own Tesseract, so nothing is held between calls. */
    fun close() {}

    private fun lines(api: TessBaseAPI): List<Text.Line> {
        val iterator = api.resultIterator
        val elements = mutableListOf<Text.Line>()
        do {
            val text = iterator.getUTF8Text(RIL_TEXTLINE).trim()
            if (text.isNotEmpty()) elements.add(Text.Line(text, iterator.getBoundingRect(RIL_TEXTLINE)))
        } while (iterator.next(RIL_TEXTLINE))
        iterator.delete()
        return elements
    }
}
