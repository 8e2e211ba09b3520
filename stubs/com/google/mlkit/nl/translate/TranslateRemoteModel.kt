// Stand-in for ML Kit's translation model handle (not served): a model named by its language code.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor(language: String) : RemoteModel(language) {
    val language: String get() = modelName

    class Builder(private val language: String) {
        fun build(): TranslateRemoteModel = TranslateRemoteModel(language)
    }
}
