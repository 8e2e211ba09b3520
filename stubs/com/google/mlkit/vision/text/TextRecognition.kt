// Stand-in for ML Kit text recognition (not served; its models run only on Android): reads the
// image with the system's Tesseract through the Tesseract for Android stand-in, with the
// traineddata of Debian's tesseract-ocr package for the script (Latin: eng, Chinese: chi_sim,
// Japanese: jpn, Korean: kor). Tesseract's blocks and lines become the Text's; a script whose data
// is not installed fails. The result is delivered as a Task, like ML Kit's.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.googlecode.tesseract.android.TessBaseAPI
import com.googlecode.tesseract.android.TessBaseAPI.PageIteratorLevel.RIL_BLOCK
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
        val blocks = elements(api, RIL_BLOCK)
        val lines = elements(api, RIL_TEXTLINE)
        api.recycle()
        return Tasks.forResult(Text(blocks.mapNotNull { block ->
            val blockLines = lines.filter { block.boundingBox!!.contains(it.boundingBox!!.centerX(), it.boundingBox.centerY()) }
            if (blockLines.isEmpty()) null
            else Text.TextBlock(blockLines.joinToString("\n") { it.text }, block.boundingBox, blockLines)
        }))
    }

    private fun elements(api: TessBaseAPI, level: Int): List<Text.Line> {
        val iterator = api.resultIterator
        val elements = mutableListOf<Text.Line>()
        do {
            val text = iterator.getUTF8Text(level).trim()
            if (text.isNotEmpty()) elements.add(Text.Line(text, iterator.getBoundingRect(level)))
        } while (iterator.next(level))
        iterator.delete()
        return elements
    }
}
