// Stand-in for the outside hosts the app calls (the translate.google.com web endpoint and the
// tessdata download host), which can't be reached here: one small HTTP server on this machine.
// - GET /translate_a/single?...&tl=<to>&...&q=<text>: the endpoint's JSON form, the text marked
//   with the target language ("[fr] hello").
// - GET /tesseract-ocr/tessdata/raw/4.0.0/<code>.traineddata: the traineddata file of Debian's
//   tesseract-ocr-<code> package.
// Start it and point the app at it with the setting HttpClient reads (see start()).
package server

import com.gartevia.game.core.network.HttpClient
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class LocalServer(private val tessdataDirs: List<File> = debianTessdataDirs()) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val address: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/translate_a/single") { exchange -> translate(exchange) }
        server.createContext("/tesseract-ocr/tessdata/") { exchange -> tessdata(exchange) }
    }

    /**
     * Starts serving and points the app's HTTP client at this server.
     */
    fun start(): LocalServer {
        server.start()
        System.setProperty(SETTING, address)
        return this
    }

    fun stop() {
        System.clearProperty(SETTING)
        server.stop(0)
    }

    private fun translate(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').mapNotNull {
            val parts = it.split('=', limit = 2)
            if (parts.size == 2) parts[0] to URLDecoder.decode(parts[1], "UTF-8") else null
        }.toMap()
        val text = query["q"].orEmpty()
        val to = query["tl"].orEmpty()
        val segment = JSONArray().put("[$to] $text").put(text)
        val body = JSONArray().put(JSONArray().put(segment)).put(JSONObject.NULL).put("auto")
        respond(exchange, 200, body.toString().toByteArray())
    }

    private fun tessdata(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast('/')
        val file = tessdataDirs.map { File(it, name) }.firstOrNull { it.isFile }
        if (file == null) respond(exchange, 404, ByteArray(0)) else respond(exchange, 200, file.readBytes())
    }

    private fun respond(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The system property that HttpClient reads: where requests go instead of their host. */
        const val SETTING = HttpClient.SERVER_SETTING

        fun debianTessdataDirs(): List<File> =
            File("/usr/share/tesseract-ocr").listFiles().orEmpty().map { File(it, "tessdata") }.filter { it.isDirectory }
    }
}
