// Stand-in for the remote HTTP hosts the app names, which can't be reached here: the app store's
// search page read by app.image.searchImages (with its icon host play-lh.googleusercontent.com) and
// the airline/airport lookup (https://airlabs.co/api/). A small HTTP server on this machine
// (127.0.0.1, a free port) that answers from a small JSON data file (stubs/server/local_hosts.json).
// The app reaches it through its base-URL setting: the preference image_search_base_url = baseUrl.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class LocalHostServer(dataFile: File = File("stubs/server/local_hosts.json")) : Closeable {
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val apps: List<JsonObject> = data.getAsJsonArray("apps").map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** http://127.0.0.1:<port>, the value for the app's base-URL setting. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/store/search") { send(it, "text/html; charset=utf-8", searchPage(query(it)["q"].orEmpty()).toByteArray()) }
        server.createContext("/$ICON_HOST/") { icon(it) }
        server.createContext("/api/") { send(it, "application/json", apiRows(it).toByteArray()) }
        server.start()
    }

    /** The store's search page: its own logo, then the icon of each app whose name holds the query (any case). */
    private fun searchPage(q: String): String = buildString {
        append("<html><body><img src=\"$baseUrl/static/store_logo.png\" alt=\"store\">")
        for (app in apps.filter { it["name"].asString.contains(q, ignoreCase = true) }) {
            val icon = "$baseUrl/$ICON_HOST/${app["id"].asString}"
            append("<div><img src=\"$icon=s64\" srcset=\"$icon=s128 2x\" alt=\"${app["name"].asString}\"></div>")
        }
        append("</body></html>")
    }

    /** /play-lh.googleusercontent.com/<id>=s<size>: a PNG in the app's colour. */
    private fun icon(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast('/')
        val app = apps.firstOrNull { it["id"].asString == name.substringBefore('=') }
            ?: return exchange.run { sendResponseHeaders(404, -1); close() }
        val size = name.substringAfter("=s", "").toIntOrNull() ?: 64
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color.decode(app["color"].asString); fillRect(0, 0, size, size); dispose() }
        send(exchange, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** /api/.../<table>?<field>=a,b&api_key=..: {"response": [rows of the table whose field is one of the values]}. */
    private fun apiRows(exchange: HttpExchange): String {
        val filters = query(exchange) - "api_key"
        val rows = data.getAsJsonArray(exchange.requestURI.path.trimEnd('/').substringAfterLast('/'))
            ?.map { it.asJsonObject }.orEmpty()
            .filter { row -> filters.all { (field, values) -> row[field]?.asString in values.split(',') } }
        return JsonObject().apply { add("response", JsonArray().apply { rows.forEach(::add) }) }.toString()
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)

    companion object {
        const val ICON_HOST = "play-lh.googleusercontent.com"
    }
}
