// Stand-in for the app's HTTP back ends, which can't be had here: the translation and generation
// functions (FirebaseFunctionsService), the Web2Wave subscriptions API (Web2WaveService) and the
// mailbox code sender (StrpStrmService). One small server on this machine at BuildConfig.API_BASE_URL.
// Every answer is computed from the request; generation results are written where the app's
// Firestore listeners read them. It is a billing service too: no user it holds has an active or
// trialing subscription.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object ApiServer {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Every request received, as "METHOD path?query body", so a run can show them. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The last validation code sent to each e-mail address. */
    val codes = ConcurrentHashMap<String, Int>()

    private val users: Map<String, List<Map<String, String>>> by lazy {
        val text = javaClass.getResourceAsStream("/web2wave/users.json")!!.bufferedReader().readText()
        gson.fromJson(text, object : TypeToken<Map<String, List<Map<String, String>>>>() {}.type)
    }

    @Synchronized
    fun start(baseUrl: String = com.zalmelio.cat.translator.BuildConfig.API_BASE_URL) {
        if (server != null) return
        val uri = URI(baseUrl)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.bufferedReader().readText()
        received += "${exchange.requestMethod} $path${exchange.requestURI.rawQuery?.let { "?$it" } ?: ""} ${body.take(200)}"
        val (status, answer) = when (path.substringAfterLast('/')) {
            "translateV2" -> 200 to gson.toJson(Translator.translate(gson.fromJson(body, JsonObject::class.java)))
            "image", "generate", "mergeImages" ->
                Generator.generate(path.substringAfterLast('/'), gson.fromJson(body, JsonObject::class.java))
            "subscriptions" -> users[query["user"]?.trim()?.lowercase()]
                ?.let { 200 to gson.toJson(mapOf("subscription" to it)) } ?: (404 to """{"error":"user not found"}""")
            "sendmailbox" -> {
                val code = Random.nextInt(100000, 1000000)
                codes[query["email"].orEmpty()] = code
                200 to """{"validationCode":$code}"""
            }
            else -> 404 to """{"error":"no such endpoint"}"""
        }
        val bytes = answer.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
