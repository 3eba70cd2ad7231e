// Stand-in for the maker's backends (news API, weather server, geo/IP lookup, ad config and ad log), served on loopback.
package com.elteren.standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One HTTP server for every backend the app calls. A request URL keeps its path when the app's
 * host override (net.host.override) points at [url], so the path alone picks the handler:
 * news/..., source/..., tag/..., comment/..., message/..., push/..., user/... (news API),
 * weather/forecast, geo/... and /adcontrol.php, /adslog.php.
 *
 * Parameters are read from the query string and from a form (or JSON object) body alike. The
 * answer is always JSON; a news API error is an HTTP 200 with a non-zero code, an unknown path an
 * HTTP 404.
 */
class StandInServer private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    val store: StandInStore,
) {
    val port: Int
        get() = server.address.port

    val url: String
        get() = "http://" + server.address.address.hostAddress + ":" + port

    private val weather = WeatherModel()

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val status: Int
        val body: JsonElement
        try {
            val request = readRequest(exchange)
            val answer = route(request)
            status = if (answer == null) 404 else 200
            body = answer ?: StandInStore.result(404, "no such path: " + request.path)
        } catch (e: Exception) {
            respond(exchange, 500, StandInStore.result(500, e.toString()))
            return
        }
        respond(exchange, status, body)
    }

    private fun route(request: Request): JsonElement? {
        val path = request.path
        return when {
            path == "weather/forecast" -> weather.forecast(request)
            path.startsWith("geo/") -> store.geo.handle(path.removePrefix("geo/"), request)
            path == "adcontrol.php" -> store.adConfig(request)
            path == "adslog.php" -> store.adLog(request)
            else -> store.handle(path, request)
        }
    }

    private fun readRequest(exchange: HttpExchange): Request {
        val params = LinkedHashMap<String, String>()
        exchange.requestURI.rawQuery?.let { parseForm(it, params) }
        val bytes = exchange.requestBody.use { it.readBytes() }
        if (bytes.isNotEmpty()) {
            val text = String(bytes, StandardCharsets.UTF_8)
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            if (type.contains("json") || text.trimStart().startsWith("{")) {
                val root = JsonParser.parseString(text)
                if (root.isJsonObject) {
                    for ((key, value) in root.asJsonObject.entrySet()) {
                        if (!value.isJsonNull) {
                            params[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                        }
                    }
                }
            } else {
                parseForm(text, params)
            }
        }
        val path = exchange.requestURI.path.trim('/')
        val ip = exchange.requestHeaders.getFirst("X-Forwarded-For")?.substringBefore(',')?.trim()
            ?: exchange.remoteAddress.address.hostAddress
        return Request(path, exchange.requestMethod, params, ip)
    }

    private fun respond(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = StandInStore.gson.toJson(body).toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The data file name, next to this class on the class path and in stubs/. */
        const val DATA_FILE = "standin-data.json"

        /** A path to another data file, as a system property. */
        const val DATA_PROPERTY = "standin.data"

        /** Starts the server on loopback; port 0 takes a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataPath: String? = null): StandInServer {
            val store = StandInStore(loadData(dataPath), findAdConfig())
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newFixedThreadPool(4) { runnable ->
                Thread(runnable, "standin-http").apply { isDaemon = true }
            }
            server.executor = executor
            val standIn = StandInServer(server, executor, store)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 0
            val server = start(port, args.getOrNull(1))
            println(server.url)
            println("Run the app with -Dnet.host.override=" + server.url)
        }

        private fun loadData(dataPath: String?): JsonObject {
            val explicit = dataPath ?: System.getProperty(DATA_PROPERTY)
            val text = when {
                explicit != null -> File(explicit).readText()
                else -> StandInServer::class.java.getResourceAsStream(DATA_FILE)?.use {
                    String(it.readBytes(), StandardCharsets.UTF_8)
                } ?: findFile("stubs/com/elteren/standin/$DATA_FILE")?.readText()
                ?: throw IllegalStateException("$DATA_FILE not found; pass its path or -D$DATA_PROPERTY")
            }
            return JsonParser.parseString(text).asJsonObject
        }

        /** The built-in ad config of the app (src/main/assets/amber_ad_sdk.json), if reachable. */
        private fun findAdConfig(): JsonObject? {
            val file = findFile("src/main/assets/amber_ad_sdk.json") ?: return null
            return runCatching { JsonParser.parseString(file.readText()).asJsonObject }.getOrNull()
        }

        /** Looks for [relative] under the working directory and the folders above the classes. */
        private fun findFile(relative: String): File? {
            val starts = ArrayList<File>()
            starts.add(File(System.getProperty("user.dir")))
            runCatching {
                starts.add(File(StandInServer::class.java.protectionDomain.codeSource.location.toURI()))
            }
            for (start in starts) {
                var dir: File? = start.absoluteFile
                while (dir != null) {
                    val candidate = File(dir, relative)
                    if (candidate.isFile) return candidate
                    dir = dir.parentFile
                }
            }
            return null
        }

        private fun parseForm(text: String, into: MutableMap<String, String>) {
            for (part in text.split('&')) {
                if (part.isEmpty()) continue
                val eq = part.indexOf('=')
                val key = if (eq < 0) part else part.substring(0, eq)
                val value = if (eq < 0) "" else part.substring(eq + 1)
                into[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
            }
        }
    }
}

/** One request: its path without the outer slashes, its parameters and the caller's address. */
class Request(
    val path: String,
    val method: String,
    val params: Map<String, String>,
    val ip: String,
) {
    fun str(name: String): String? = params[name]?.takeIf { it.isNotBlank() && it != "null" }

    fun int(name: String, default: Int): Int = str(name)?.toIntOrNull() ?: default

    fun long(name: String): Long? = str(name)?.toLongOrNull()

    fun double(name: String): Double? = str(name)?.toDoubleOrNull()

    /** 1, true and yes are true; 0, false and no are false. */
    fun bool(name: String, default: Boolean): Boolean = when (str(name)?.lowercase()) {
        "1", "true", "yes" -> true
        "0", "false", "no" -> false
        else -> default
    }

    /** A comma (or space) separated list. */
    fun list(name: String): List<String> =
        str(name)?.split(',', ' ', ';')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** Who is asking: the user id, else the device id, else the pseudo id. */
    val viewerKey: String
        get() = str("user_id")?.let { "u:$it" } ?: str("device_id")?.let { "d:$it" }
        ?: str("user_pseudo_id")?.let { "p:$it" } ?: "anonymous"
}
