package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * Stands in for the vendor's backend API (the endpoints of SyncRestInterface) on loopback, with its own
 * state in memory: the accounts and API keys it knows, their passwords, the tokens it issues, stored public
 * keys and key sets, vaults and their keys, survey answers, two-factor phones, introductory offers, the
 * synced items that the bulk sync hands out, and each account's connection history (entries posted with
 * their encrypted command, handed back in pages). An account's profile is its username and its team's URL,
 * a page of this server. A request needs `Authorization: ApiKey user:key` of a
 * known account (else 401), except the sign-in ones (email check, account lookup, login); an account without
 * permission gets 403; past [requestsPerMinute] an account gets 429. Sign-in is plain: login checks the
 * posted password against the account's and answers its API key. No account may take the introductory offer
 * unless [setIntroductoryOffer] says so. Start it with `BackendServer().start()` and point AppSettings' base
 * URL at [url].
 */
class BackendServer : AutoCloseable {

    private class Account(val apiKey: String, val team: String?, val password: String?) {
        var permitted = true
        var singleSignOn = false
        var introductoryOffer = "unavailable"
        var twoFactorPhone: String? = null
        var twoFactorToken: String? = null
        var publicKey: String? = null
        var keySet: JsonObject? = null
        val vaults = mutableListOf<JsonObject>()
        val vaultKeys = mutableListOf<JsonObject>()
        val issuedTokens = mutableListOf<String>()
        var surveyOpened = false
        val surveyAnswers = mutableListOf<JsonObject>()
        val requestTimes = ArrayDeque<Long>()
        /** The synced items by kind (a bulk key such as "host_set") and id, with the time each changed. */
        val syncItems = mutableMapOf<String, MutableMap<Long, Pair<JsonObject, LocalDateTime>>>()
        val deletedItems = mutableMapOf<String, MutableMap<Long, LocalDateTime>>()
        /** The connection history's entries: id, encrypted command, UTC timestamp and the device that sent it. */
        val history = mutableListOf<JsonObject>()
        /** The device that the account's API key stands for. */
        var deviceId = 0L
    }

    private class Reply(val code: Int, val body: JsonElement)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val random = SecureRandom()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var lastId = 0L

    /** How many requests an account may make in a minute. */
    @Volatile
    var requestsPerMinute = Int.MAX_VALUE

    /** Whether the survey service answers; when off, its endpoints give 503. */
    @Volatile
    var surveyAvailable = true

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): BackendServer {
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        return this
    }

    override fun close() = http.stop(0)

    /** Makes an account, a member of [team] if given, that signs in with [password] if given; returns its API key. */
    fun addAccount(username: String, team: String? = null, password: String? = null): String =
        newToken().also { accounts[username] = Account(it, team, password) }

    /** From now on the account signs in through its company's single sign-on, not with a password. */
    fun requireSingleSignOn(username: String) {
        account(username).singleSignOn = true
    }

    /** Where the account stands with the introductory offer: "eligible", "used" or "unavailable" (the default). */
    fun setIntroductoryOffer(username: String, state: String) {
        account(username).introductoryOffer = state
    }

    fun twoFactorPhoneOf(username: String): String? = account(username).twoFactorPhone

    /** Takes the account's permission away: from now on it gets 403. */
    fun forbid(username: String) {
        account(username).permitted = false
    }

    fun putKeySet(username: String, keyMaterial: String, nonce: String, salt: String) {
        account(username).keySet = buildJsonObject {
            put("key_material", keyMaterial)
            put("nonce", nonce)
            put("salt", salt)
        }
    }

    /** Adds a vault with its data key, sealed for the user, and returns the vault's id. */
    @Synchronized
    fun addVault(username: String, title: String, encryptedKey: String): Long {
        val vaultId = nextId()
        val keyId = nextId()
        account(username).run {
            vaults += buildJsonObject { put("id", vaultId); put("title", title) }
            vaultKeys += buildJsonObject { put("id", keyId); put("vault_id", vaultId); put("encrypted_key", encryptedKey) }
        }
        return vaultId
    }

    /** Stores a synced item of [kind] (a bulk key such as "host_set"), changed now; returns its id. */
    @Synchronized
    fun putSyncItem(username: String, kind: String, item: JsonObject): Long {
        val id = item["id"]?.jsonPrimitive?.contentOrNull?.toLong() ?: nextId()
        val now = now()
        val stored = JsonObject(item + ("id" to JsonPrimitive(id)) + ("updated_at" to JsonPrimitive(now.toString())))
        account(username).syncItems.getOrPut(kind) { mutableMapOf() }[id] = stored to now
        return id
    }

    @Synchronized
    fun deleteSyncItem(username: String, kind: String, id: Long) {
        account(username).run {
            syncItems[kind]?.remove(id)
            deletedItems.getOrPut(kind) { mutableMapOf() }[id] = now()
        }
    }

    fun publicKeyOf(username: String): String? = account(username).publicKey

    fun tokensOf(username: String): List<String> = account(username).issuedTokens.toList()

    fun surveyAnswersOf(username: String): List<JsonObject> = account(username).surveyAnswers.toList()

    fun historyOf(username: String): List<JsonObject> = account(username).history.toList()

    private fun account(username: String) = accounts[username] ?: throw IllegalArgumentException("No account $username")

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            reply(exchange)
        } catch (e: IllegalArgumentException) {
            Reply(400, detail("JSON parse error."))
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun reply(exchange: HttpExchange): Reply {
        val request = "${exchange.requestMethod} ${exchange.requestURI.path}"
        if (request.startsWith("POST /api/v1/auth/") || request == "POST /api/v1/account/exists/") {
            return signInRoute(request, body(exchange))
        }
        val (username, key) = exchange.requestHeaders.getFirst("Authorization")
            ?.removePrefix("ApiKey ")?.split(":", limit = 2)?.takeIf { it.size == 2 }
            ?: return Reply(401, detail("Authentication credentials were not provided."))
        val account = accounts[username]?.takeIf { it.apiKey == key }
            ?: return Reply(401, detail("Invalid API key."))
        if (!account.permitted) {
            return Reply(403, detail("You do not have permission to perform this action."))
        }
        synchronized(account) {
            val now = System.currentTimeMillis()
            while (account.requestTimes.isNotEmpty() && account.requestTimes.first() < now - 60_000) {
                account.requestTimes.removeFirst()
            }
            if (account.requestTimes.size >= requestsPerMinute) {
                return Reply(429, detail("Request was throttled."))
            }
            account.requestTimes += now
            if (exchange.requestURI.path == "/api/v1/bulk/") {
                return bulk(account, exchange.requestURI.query?.substringAfter("last_synced=", "")?.replace("%20", " "))
            }
            if (request == "GET /api/v1/history/") {
                return historyPage(account, exchange.requestURI.query.orEmpty())
            }
            return route(request, username, account, body(exchange))
        }
    }

    private fun body(exchange: HttpExchange): JsonObject {
        val text = exchange.requestBody.readBytes().decodeToString()
        return if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
    }

    private fun signInRoute(request: String, body: JsonObject): Reply {
        val email = body["email"]?.jsonPrimitive?.contentOrNull?.trim()
        if (email.isNullOrEmpty() || !EMAIL.matches(email)) {
            return Reply(400, fieldErrors("email" to "Enter a valid email address."))
        }
        val account = accounts[email]
        return when (request) {
            "POST /api/v1/auth/email/" -> Reply(200, buildJsonObject { put("sso", account?.singleSignOn == true) })
            "POST /api/v1/account/exists/" -> Reply(200, buildJsonObject { put("exists", account != null) })
            "POST /api/v1/auth/login/" -> {
                val password = body["password"]?.jsonPrimitive?.contentOrNull
                if (account?.password == null || account.password != password) {
                    Reply(401, detail("Invalid email or password."))
                } else {
                    Reply(200, buildJsonObject { put("username", email); put("api_key", account.apiKey) })
                }
            }
            else -> Reply(404, detail("Not found."))
        }
    }

    private fun route(request: String, username: String, account: Account, body: JsonObject): Reply = when (request) {
        "GET /api/v1/centrifugo/token/" ->
            Reply(200, buildJsonObject { put("token", issueToken(account)) })
        "POST /api/v1/centrifugo/subscription-token/" -> {
            val client = body["client"]?.jsonPrimitive?.contentOrNull
            if (client.isNullOrBlank()) {
                Reply(400, fieldErrors("client" to "This field is required."))
            } else {
                val channels = listOfNotNull("personal:$username", account.team?.let { "team:$it" })
                Reply(200, buildJsonObject {
                    put("channels", buildJsonArray {
                        channels.forEach { add(buildJsonObject { put("channel", it); put("token", issueToken(account)) }) }
                    })
                })
            }
        }
        "GET /api/v1/crypto/key-set/" -> account.keySet?.let { Reply(200, it) } ?: Reply(404, detail("Not found."))
        "POST /api/v1/crypto/public-key/" -> storePublicKey(account, body["public_key"]?.jsonPrimitive?.contentOrNull)
        "GET /api/v1/vaults/" -> Reply(200, JsonArray(account.vaults.toList()))
        "GET /api/v1/vaults/keys/" -> Reply(200, JsonArray(account.vaultKeys.toList()))
        "POST /api/v1/survey/init/" -> if (!surveyAvailable) {
            Reply(503, detail("Survey service is unavailable."))
        } else {
            account.surveyOpened = true
            Reply(201, JsonObject(emptyMap()))
        }
        "POST /api/v1/survey/data/" -> storeSurveyAnswer(account, body)
        "POST /api/v1/account/2fa/phone/" -> storeTwoFactorPhone(account, body)
        "GET /api/v1/account/user-type/" -> Reply(200, buildJsonObject {
            put("user_type", if (account.team != null) "team_member" else "starter")
            put("introductory_offer", account.introductoryOffer)
        })
        "GET /api/v1/account/profile/" -> Reply(200, buildJsonObject {
            put("username", username)
            put("team_url", account.team?.let { "${url}teams/$it/" })
        })
        "GET /api/v1/teams/members/" -> account.team?.let { team ->
            Reply(200, JsonArray(accounts.filterValues { it.team == team }.keys.sorted().map { buildJsonObject { put("email", it) } }))
        } ?: Reply(404, detail("You are not a member of a team."))
        "POST /api/v1/debug/unshare/" -> {
            unshare(account)
            Reply(200, JsonObject(emptyMap()))
        }
        "POST /api/v1/history/bulk/" -> storeHistory(account, body)
        else -> Reply(404, detail("Not found."))
    }

    /** The items changed and deleted since [lastSynced] ("yyyy-MM-dd HH:mm:ss"), or all of them. */
    private fun bulk(account: Account, lastSynced: String?): Reply {
        val since = try {
            lastSynced?.takeIf { it.isNotEmpty() }?.let { LocalDateTime.parse(it.replace(' ', 'T')) }
        } catch (e: DateTimeParseException) {
            return Reply(400, buildJsonObject { put("error_message", "Invalid last_synced: $lastSynced") })
        }
        fun changed(time: LocalDateTime) = since == null || !time.isBefore(since)
        return Reply(200, buildJsonObject {
            put("last_synced", now().toString())
            account.syncItems.forEach { (kind, items) ->
                put(kind, JsonArray(items.values.filter { changed(it.second) }.map { it.first }))
            }
            put("deleted_sets", buildJsonObject {
                account.deletedItems.forEach { (kind, ids) ->
                    put(kind, JsonArray(ids.filterValues { changed(it) }.keys.map { JsonPrimitive(it) }))
                }
            })
        })
    }

    /** Marks every shared item of the account not shared, changed now. */
    @Synchronized
    private fun unshare(account: Account) {
        val now = now()
        account.syncItems.values.forEach { items ->
            items.replaceAll { _, (item, time) ->
                if (item["shared"]?.jsonPrimitive?.booleanOrNull == true) {
                    JsonObject(item + ("shared" to JsonPrimitive(false)) + ("updated_at" to JsonPrimitive(now.toString()))) to now
                } else {
                    item to time
                }
            }
        }
    }

    /** The account's history, newest first, from `offset`, at most `limit` entries; `next` addresses the next page. */
    private fun historyPage(account: Account, query: String): Reply {
        val parameters = query.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val limit = parameters["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = parameters["offset"]?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
        val entries = account.history.sortedWith(
            compareByDescending<JsonObject> { it["timestamp"]!!.jsonPrimitive.content }.thenByDescending { it["id"]!!.jsonPrimitive.long }
        )
        return Reply(200, buildJsonObject {
            put("meta", buildJsonObject {
                put("limit", limit)
                put("offset", offset)
                put("total_count", entries.size)
                put("next", if (offset + limit < entries.size) "api/v1/history/?limit=$limit&offset=${offset + limit}" else null)
            })
            put("objects", JsonArray(entries.drop(offset).take(limit)))
        })
    }

    /** Adds the posted connections to the history, each with a new id, and deletes the entries of the deleted ids. */
    private fun storeHistory(account: Account, body: JsonObject): Reply {
        val posted = body["history"]?.jsonArray ?: return Reply(400, fieldErrors("history" to "This field is required."))
        val entries = posted.map { it.jsonObject }
        if (entries.any { entry -> listOf("command", "created_at").any { entry[it]?.jsonPrimitive?.contentOrNull.isNullOrBlank() } }) {
            return Reply(400, fieldErrors("history" to "Each entry needs a command and a created_at."))
        }
        if (account.deviceId == 0L) {
            account.deviceId = nextId()
        }
        val deleted = body["deleted_history"]?.jsonArray.orEmpty().map { it.jsonPrimitive.long }.toSet()
        account.history.removeAll { it["id"]!!.jsonPrimitive.long in deleted }
        entries.forEach { entry ->
            account.history += buildJsonObject {
                put("id", nextId())
                put("command", entry["command"]!!)
                put("timestamp", entry["created_at"]!!)
                put("device", buildJsonObject { put("id", account.deviceId) })
            }
        }
        return Reply(201, JsonObject(emptyMap()))
    }

    @Synchronized
    private fun nextId() = ++lastId

    private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)

    private fun storePublicKey(account: Account, publicKey: String?): Reply {
        val errors = mutableListOf<Pair<String, String>>()
        if (publicKey.isNullOrBlank()) {
            errors += "public_key" to "This field may not be blank."
        } else if (runCatching { Base64.getDecoder().decode(publicKey) }.getOrNull()?.size != 32) {
            errors += "public_key" to "Enter a valid public key."
        }
        if (account.team == null) {
            errors += "team" to "You are not a member of a team."
        }
        if (errors.isNotEmpty()) {
            return Reply(400, fieldErrors(*errors.toTypedArray()))
        }
        account.publicKey = publicKey
        return Reply(201, JsonObject(emptyMap()))
    }

    private fun storeSurveyAnswer(account: Account, body: JsonObject): Reply {
        if (!surveyAvailable) {
            return Reply(503, detail("Survey service is unavailable."))
        }
        val action = body["action"]?.jsonPrimitive?.contentOrNull
        val rate = body["rate"]?.jsonPrimitive?.intOrNull
        val errors = mutableListOf<Pair<String, String>>()
        if (!account.surveyOpened) {
            errors += "survey" to "The survey was not opened."
        }
        if (action !in setOf("rated", "dismissed")) {
            errors += "action" to "\"$action\" is not a valid choice."
        } else if (action == "rated" && (rate == null || rate !in 1..5)) {
            errors += "rate" to "Ensure this value is between 1 and 5."
        }
        if (errors.isNotEmpty()) {
            return Reply(400, fieldErrors(*errors.toTypedArray()))
        }
        account.surveyAnswers += body
        account.surveyOpened = false
        return Reply(201, JsonObject(emptyMap()))
    }

    /**
     * Takes the phone of a two-factor setup: a blank token starts a setup, the token of the account's
     * last step goes on with it, any other token is a setup that is over (410). Answers the next step's token.
     */
    private fun storeTwoFactorPhone(account: Account, body: JsonObject): Reply {
        val phone = body["phone_number"]?.jsonPrimitive?.contentOrNull
        val token = body["token"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (phone == null || !PHONE.matches(phone)) {
            return Reply(400, fieldErrors("phone_number" to "Enter a valid phone number."))
        }
        if (token.isNotBlank() && token != account.twoFactorToken) {
            return Reply(410, detail("This two-factor setup is over."))
        }
        account.twoFactorPhone = phone
        return Reply(200, buildJsonObject { put("token", newToken().also { account.twoFactorToken = it }) })
    }

    private fun issueToken(account: Account) = newToken().also { account.issuedTokens += it }

    private fun newToken(): String {
        val bytes = ByteArray(20).also { random.nextBytes(it) }
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun detail(message: String) = buildJsonObject { put("detail", message) }

    private fun fieldErrors(vararg errors: Pair<String, String>) = JsonObject(
        errors.groupBy({ it.first }, { JsonPrimitive(it.second) }).mapValues { JsonArray(it.value) }
    )

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val PHONE = Regex("\\+[1-9][0-9]{7,14}")
    }
}
