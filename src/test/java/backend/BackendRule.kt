package backend

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import ui.EncryptionKeysListForVaultsApiRepository

/** Starts the stand-in backend, points the settings at it and signs [USER] of [TEAM] in. */
class BackendRule : ExternalResource() {

    lateinit var server: BackendServer
    private val settings get() = AppSettings.getInstance()

    override fun before() {
        server = BackendServer().start()
        settings.apiBaseUrl = server.url
        signIn(USER, TEAM)
    }

    override fun after() = server.close()

    /** Makes the account on the server and signs it in. */
    fun signIn(username: String, team: String? = null) {
        settings.apiKey = ApiKey(username, server.addAccount(username, team))
    }

    /** Signs the user out: no API key is stored. */
    fun signOut() = settings.insensitiveKeyValueRepository.edit().remove("api_key").apply()

    /** Adds a vault of [USER] on the server; returns the id of its key as the app fetches it. */
    fun addVault(title: String): Long {
        val vault = server.addVault(USER, title, "sealed-$title")
        val keys = runBlocking { AppComponent.keyRepository.fetchKeys() } as EncryptionKeysListForVaultsApiRepository.Result.Success
        return keys.data.single { it.vaultId == vault }.id
    }

    /** Gives the signed-in user the encryption keys of [cryptor]. */
    fun useKeys() = settings.setCryptoKeys(ByteArray(32) { 1 }, ByteArray(32) { 2 }, "", "", false)

    /** Encrypts and decrypts as the app does with the keys of [useKeys]. */
    val cryptor = Cryptor(false, EncryptionParams(ByteArray(0), ByteArray(0), ByteArray(0)), CryptoKeys(ByteArray(32) { 1 }, ByteArray(32) { 2 }, ByteArray(0), ByteArray(0)))

    /**
     * Runs [call] signed in, then with a wrong API key, as a user without permission, and with the
     * server stopped; returns the four results.
     */
    fun <T : Any> underEachCondition(call: suspend () -> T): List<T> = runBlocking {
        val apiKey = settings.apiKey!!
        val results = mutableListOf(call())
        settings.apiKey = apiKey.copy(key = "wrong")
        results += call()
        settings.apiKey = apiKey
        server.forbid(apiKey.username)
        results += call()
        server.close()
        results += call()
        results
    }

    companion object {
        const val USER = "user@example.com"
        const val TEAM = "team"
    }
}

fun List<Any>.names() = map { it::class.simpleName }
