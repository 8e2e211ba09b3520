/*
 * Sends text to TranslateApi and flattens the JSON reply into one string. It returns null on any
 * failed response other than the retried 403, on an empty body, or on a parse error. A 403 on the
 * "gtx" client triggers one retry with "webapp".
 */
package com.gartevia.game.domain.usecase.translate

import com.gartevia.game.data.api.TranslateApi
import com.gartevia.game.utils.TranslateUtils
import javax.inject.Inject
import org.json.JSONArray

class TranslateUseCase @Inject constructor(private val translateApi: TranslateApi) {

    suspend fun translate(content: String, useExClient: Boolean, target: String): String? {
        val client = if(useExClient) "gtx" else "webapp"
        val tk = TranslateUtils.calculateToken(content)
        return try {
            val result = translateApi.translate(client, target, tk, content)
            if(!result.isSuccessful) {
                // 403 with the "gtx" client: retry once with the "webapp" client
                if(result.code() == 403 && useExClient) {
                    // The retry passes useExClient=false, so it cannot recurse a second time.
                    return translate(content, false, target)
                } else {
                    return null
                }
            }
            val resultBody = result.body() ?: return null
            // Expected shape is [[["Hola ",...],["mundo",...]],...]; the first string of each
            // inner segment is appended, giving "Hola mundo".
            val jsonArray = JSONArray(resultBody)
            val resultJsonArray = jsonArray.getJSONArray(0)
            var resultText = ""
            val resultLength = resultJsonArray.length()
            for(i in 0 until resultLength) {
                val text = resultJsonArray.getJSONArray(i).getString(0)
                // Segments whose text is the literal string "null" are skipped rather than
                // appended.
                if(text == null || text == "null") {
                } else {
                    resultText += resultJsonArray.getJSONArray(i).getString(0)
                }
            }
            resultText
        }catch (e: Exception) {
            null
        }
    }
}
