package com.gartevia.game.core.network

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import timber.log.Timber

/**
 * Downloads one file, reporting the bytes received so far and the total; cancelDownload stops it
 * and removes what was written.
 */
class FileDownloader {

    private var call: Call? = null

    @Volatile
    private var cancelled = false

    /**
     * Blocks until the file is written, failed or cancelled. completed is true on the last call
     * only, after the whole file is written.
     */
    fun downloadFileWithProgress(
        url: String,
        destination: File,
        onProgress: (progress: Long, total: Long, completed: Boolean) -> Unit
    ) {
        val client = HttpClient.instance.getOkHttpClient() ?: return
        val newCall = client.newCall(Request.Builder().url(url).build())
        call = newCall
        try {
            newCall.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    Timber.d("Download failed: ${response.code()}")
                    return
                }
                val total = body.contentLength()
                var progress = 0L
                destination.outputStream().use { output ->
                    val input = body.byteStream()
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        progress += read
                        onProgress(progress, total, false)
                    }
                }
                if (cancelled) destination.delete() else onProgress(progress, if (total > 0) total else progress, true)
            }
        } catch (e: IOException) {
            Timber.d(e)
            destination.delete()
        }
    }

    fun cancelDownload() {
        cancelled = true
        call?.cancel()
    }
}
