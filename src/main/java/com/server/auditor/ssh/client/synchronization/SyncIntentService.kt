package com.server.auditor.ssh.client.synchronization

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import crypto.Encryptor
import di.AppComponent
import java.io.IOException
import kotlinx.coroutines.runBlocking
import logging.ErrorLogger
import services.AppServices
import ui.EncryptionKeysListForVaultsApiRepository

/**
 * The sync service: fetches the bulk of the signed-in user's data from the backend, since the last
 * sync (first the user's profile, when asked [WITH_PROFILE]), and hands it to [BulkResponseHandler] with
 * the user's encryptors; then tells the [SyncServiceHelper]'s listeners the result code and a Bundle naming
 * the action.
 */
@Suppress("DEPRECATION")
class SyncIntentService : IntentService("SyncIntentService") {

    /** How a bulk is merged: the first bulk of an account, or any later one. */
    enum class MergeType {
        FirstMerge,
        DefaultMerge
    }

    override fun onHandleIntent(intent: Intent?) {
        val action = intent?.action ?: return
        val result = Bundle(intent.extras ?: Bundle()).apply { putString(BUNDLE_ACTION, action) }
        val code = sync(action, result)
        Handler(Looper.getMainLooper()).post {
            AppServices.getInstance().syncServiceHelper.onSyncFinished(code, result)
        }
    }

    private fun sync(action: String, result: Bundle): Int {
        val api = AppComponent.syncRestApiClientFactory.createAuthenticatedRestApiClient() ?: return FAILED
        val preferences = AppSettings.getInstance().insensitiveKeyValueRepository
        return try {
            if (action == ACTION_TEAM_MEMBERS) {
                val response = runBlocking { api.fetchTeamMembers() }
                response.body()?.let { members -> preferences.edit().putStringSet(TEAM_MEMBERS, members.map { it.email }.toSet()).apply() }
                return response.code()
            }
            if (result.getBoolean(WITH_PROFILE)) {
                runBlocking { api.fetchProfile() }.body()?.let { AppSettings.getInstance().setProfile(it.teamUrl, it.username) }
            }
            val personal = personalCryptor(api) ?: return FAILED
            val lastSync = if (action == ACTION_GET_FIRST_BULK) null else preferences.getString(LAST_SYNC_TIME, null)
            val response = api.getBulk(lastSync).execute()
            BulkResponseHandler(preferences).handleBulkResponse(action, response, result, Encryptor(personal), teamEncryptors(personal))
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            FAILED
        }
    }

    /**
     * The user's own cryptor: the keys of the settings, opening the personal key set when the user has one; null
     * when that key set can't be had or opened, so that nothing is merged with the wrong key.
     */
    private fun personalCryptor(api: SyncRestInterface): Cryptor? {
        val settings = AppSettings.getInstance()
        val keys = CryptoKeys(settings.encryptionKey, settings.hmacKey, decode(settings.encodedSalt), decode(settings.encodedHmacSalt))
        val keySet = if (settings.hasPersonalKey()) runBlocking { api.fetchMyEncryptedKeySet() }.body() ?: return null else null
        val params = EncryptionParams(decode(keySet?.keyMaterial), decode(keySet?.nonce), decode(keySet?.salt))
        return Cryptor(keySet != null, params, keys).takeIf { it.isInitialized() }
    }

    /** A cryptor for each vault key the user holds, by its id; a vault key is its data key sealed by the personal cryptor. */
    private fun teamEncryptors(personal: Cryptor): HashMap<Long, Encryptor> {
        val encryptors = HashMap<Long, Encryptor>()
        val result = runBlocking { AppComponent.keyRepository.fetchKeys() }
        if (result is EncryptionKeysListForVaultsApiRepository.Result.Success) {
            val settings = AppSettings.getInstance()
            for (key in result.data) {
                // a vault key the personal cryptor can't open gives no encryptor
                val dataKey = personal.decrypt(key.encryptedKey).ifEmpty { null } ?: continue
                val keys = CryptoKeys(decode(dataKey), settings.hmacKey, decode(settings.encodedSalt), decode(settings.encodedHmacSalt))
                encryptors[key.id] = Encryptor(Cryptor(false, EncryptionParams(ByteArray(0), ByteArray(0), ByteArray(0)), keys))
            }
        }
        return encryptors
    }

    private fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.NO_WRAP)

    companion object {
        const val ACTION_FULL_SYNC = "action_full_sync"
        const val ACTION_GET_FIRST_BULK = "action_get_first_bulk"
        const val ACTION_TEAM_MEMBERS = "action_team_members"
        const val BUNDLE_ACTION = "bundle_action"
        /** An extra of a full sync: the user's profile is fetched first. */
        const val WITH_PROFILE = "with_profile"
        const val LAST_SYNC_TIME = "Last Synced Time for bulk"
        /** The e-mails of the team's members, as the last fetch found them. */
        const val TEAM_MEMBERS = "team_members"

        /** The result code of a sync that could not reach the backend. */
        const val FAILED = -1
    }
}
