package s3

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for the S3 service of the AWS credentials screen (kh.AwsCredentialsInteractor) on loopback, with its
 * own accounts (an access key, its secret key and buckets) in memory. `GET /` answers the account's buckets as
 * `{"buckets":["name",…]}`; `GET /{bucket}` answers 200, or 404 when the account has no such bucket. A request
 * must carry `Authorization: HMAC-SHA256 Credential=<access key>, Signature=<hex HMAC-SHA256, keyed with the
 * secret key, of the request line "<METHOD> <raw path>">`, else 403. Start it with `S3Server().start()` and point
 * AppSettings' AWS base URL at [url].
 */
class S3Server : AutoCloseable {

    private class Account(val secretKey: String, val buckets: List<String>)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val authorization = Regex("HMAC-SHA256 Credential=(.+), Signature=([0-9a-f]+)")

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): S3Server {
        http.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.rawPath
                val match = authorization.matchEntire(it.requestHeaders.getFirst("Authorization").orEmpty())
                val account = match?.let { m -> accounts[m.groupValues[1]] }
                val bucket = URLDecoder.decode(path.removePrefix("/"), "UTF-8")
                val signed = account != null && MessageDigest.isEqual(
                    sign(account.secretKey, "${it.requestMethod} $path").toByteArray(),
                    match!!.groupValues[2].toByteArray(),
                )
                val (code, text) = when {
                    account == null || !signed -> 403 to """{"error":"AccessDenied"}"""
                    bucket.isEmpty() -> 200 to account.buckets.joinToString(",", """{"buckets":[""", "]}") { b -> "\"$b\"" }
                    bucket in account.buckets -> 200 to """{"bucket":"$bucket"}"""
                    else -> 404 to """{"error":"NoSuchBucket"}"""
                }
                val bytes = text.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        http.start()
        return this
    }

    override fun close() = http.stop(0)

    /** Makes an account whose [secretKey] signs the requests of [accessKey], holding [buckets]. */
    fun addAccount(accessKey: String, secretKey: String, vararg buckets: String) {
        accounts[accessKey] = Account(secretKey, buckets.toList())
    }

    private fun sign(secretKey: String, requestLine: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal(requestLine.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
