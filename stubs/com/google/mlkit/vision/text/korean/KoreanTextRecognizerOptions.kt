// Stand-in for ML Kit's Korean text recognizer options (see TextRecognition.kt).
package com.google.mlkit.vision.text.korean

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class KoreanTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tessLanguage = "kor"

    class Builder {
        fun build() = KoreanTextRecognizerOptions()
    }
}
