package com.gartevia.game.ext

import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.AITextLine
import com.gartevia.game.data.vo.translate.AITranslation
import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.google.mlkit.vision.text.Text

fun List<AITextBlock>.toContentList(): List<String> = map { it.text }

fun List<ContentWithLNGCode>.toStringList(): List<String> = map { it.content }

/**
 * Gives each block the translation of its text, where there is one; the blocks themselves change.
 */
fun List<AITextBlock>.fillTranslation(translations: List<AITranslation>?): List<AITextBlock> = onEach { block ->
    translations?.firstOrNull { it.origin == block.text }?.let { block.translateText = it.result }
}

/**
 * Splits a translation at the delimiter, which the translator may give back with other white space
 * around its marker.
 */
fun String.splitResult(delimiter: String): List<String> =
    split(Regex("\\s*" + Regex.escape(delimiter.trim()) + "\\s*"))

fun Text.Line.toAITextLine(): AITextLine = AITextLine(text, boundingBox)
