package engine

import android.util.Base64
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import java.io.IOException
import kotlinx.coroutines.runBlocking
import models.SyncPayload

/**
 * Gets what the history sync needs before it starts: the user's personal key set, fetched from the
 * backend when the settings say the user has one.
 */
class HistorySyncEngine(private val settings: AppSettings) {

    /** Fails without a client (no backend set), when the key set can't be had, or when the backend can't be reached. */
    fun fetch(api: SyncRestInterface?): SyncResult {
        if (api == null) {
            return SyncResult(null)
        }
        if (!settings.hasPersonalKey()) {
            return SyncResult(SyncPayload(ByteArray(0), ByteArray(0), ByteArray(0)))
        }
        val response = try {
            runBlocking { api.fetchMyEncryptedKeySet() }
        } catch (e: IOException) {
            return SyncResult(null)
        }
        val keySet = response.body()
        if (!response.isSuccessful || keySet == null) {
            return SyncResult(null)
        }
        return SyncResult(SyncPayload(decode(keySet.keyMaterial), decode(keySet.nonce), decode(keySet.salt)))
    }

    private fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}

/** A fetch's outcome: its payload, none when it failed. */
class SyncResult(val payload: SyncPayload?) {
    val isFailure: Boolean get() = payload == null
}
