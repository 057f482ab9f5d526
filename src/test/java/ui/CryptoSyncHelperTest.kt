package ui

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoSyncHelperTest {

    /** Plays the sync service: answers another request's code first, then its own with [resultCode]. */
    private class SyncService(private val starts: Boolean, private val resultCode: Int) : SyncServiceHelper() {
        val listeners = mutableListOf<SyncCallbackResultReceiver>()

        override fun addListener(listener: SyncCallbackResultReceiver) {
            listeners += listener
        }

        override fun removeListener(listener: SyncCallbackResultReceiver) {
            listeners -= listener
        }

        override fun startSyncBeforeNewCrypto(requestCodeKey: String, requestCode: Int): Boolean {
            if (starts) {
                for (code in listOf(requestCode + 1, requestCode)) {
                    val bundle = Bundle().apply {
                        putString("bundle_action", "action_full_sync")
                        putInt(requestCodeKey, code)
                    }
                    listeners.toList().forEach { it.onServiceCallback(resultCode, bundle) }
                }
            }
            return starts
        }
    }

    @Test
    fun outcomeIsTheResultOfItsOwnSyncAndTheListenerGoes() = runBlocking {
        val refusing = SyncService(starts = false, resultCode = 0)
        assertEquals(CryptoSyncHelper.SyncOutcome.NotStarted, CryptoSyncHelper(refusing).startFullSync())
        assertTrue(refusing.listeners.isEmpty())

        val syncing = SyncService(starts = true, resultCode = 201)
        assertEquals(CryptoSyncHelper.SyncOutcome.Success, CryptoSyncHelper(syncing).startFullSync())
        assertTrue(syncing.listeners.isEmpty())
    }
}
