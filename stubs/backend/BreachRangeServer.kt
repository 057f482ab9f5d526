package backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands in for the password-breach range service of HaveIBeenPwnedRestInterface on loopback:
 * `GET /range/{first 5 hex digits of a SHA-1}` answers, one a line, `SUFFIX:COUNT` for each hash of its
 * own list with that prefix. Start it with `BreachRangeServer().start()`; [url] is its base URL.
 */
class BreachRangeServer : AutoCloseable {

    private val breachCounts = ConcurrentHashMap<String, Int>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): BreachRangeServer {
        http.createContext("/range/") { exchange ->
            exchange.use {
                val prefix = it.requestURI.path.removePrefix("/range/")
                val (code, text) = if (prefix.matches(Regex("[0-9A-Fa-f]{5}"))) {
                    200 to breachCounts.filterKeys { hash -> hash.startsWith(prefix.uppercase()) }
                        .entries.joinToString("\r\n") { (hash, count) -> "${hash.substring(5)}:$count" }
                } else {
                    400 to "The hash prefix was not in a valid format"
                }
                val bytes = text.toByteArray()
                it.responseHeaders.add("Content-Type", "text/plain")
                it.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        http.start()
        return this
    }

    override fun close() = http.stop(0)

    /** Adds a password to the list, as seen [count] times in breaches. */
    fun addBreachedPassword(password: String, count: Int) {
        val hash = MessageDigest.getInstance("SHA-1").digest(password.toByteArray())
        breachCounts[hash.joinToString("") { "%02X".format(it) }] = count
    }
}
