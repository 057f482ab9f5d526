/*
 * Turns a callback-driven sync request into one suspending call. startFullSync registers a result
 * receiver with the sync service helper, starts the sync with a random request code, and suspends
 * until a full-sync callback carrying that same code arrives. The listening and requestCode fields
 * are shared by the receiver and the start logic. The listening flag keeps the receiver from being
 * removed twice across a matching callback, a failed start and cancellation. Callbacks for other
 * actions or other codes are ignored.
 */
package ui

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.random.Random

class CryptoSyncHelper(private val syncServiceHelper: SyncServiceHelper) {

    /**
     * Kept per instance, so removeListener unregisters only while a receiver is registered.
     */
    private var listening = false
    /**
     * Replaced with a fresh random value before each start; a callback is accepted only if its
     * bundle int under the same key equals it.
     */
    private var requestCode = 0

    sealed class SyncOutcome {
        object Success: SyncOutcome()
        object Failed: SyncOutcome()
        object Cancelled: SyncOutcome()
        class Code(val code: Int): SyncOutcome()
        object NotStarted: SyncOutcome()
    }

    suspend fun startFullSync(): SyncOutcome = suspendCancellableCoroutine { continuation ->
        lateinit var receiver: SyncCallbackResultReceiver
        fun removeListener() {
            if (listening) {
                syncServiceHelper.removeListener(receiver)
                listening = false
            }
        }
        receiver = object : SyncCallbackResultReceiver() {
            override fun onServiceCallback(resultCode: Int, resultData: Bundle?) {
                // A callback without a bundle is dropped, and the coroutine stays suspended.
                resultData ?: return
                when (resultData.getString("bundle_action")) {
                    "action_full_sync" -> {
                        val newRequestCode = resultData.getInt("before_new_crypto_sync_request_code")
                        // Only react to the sync started with this helper's request code
                        if (requestCode == newRequestCode) {
                            // Unregistering before resuming means a repeated matching callback
                            // cannot resume the continuation a second time.
                            removeListener()
                            // For example, 200 or 201 gives Success, -100 gives Cancelled, and any
                            // code matching no branch is passed on in Code.
                            when (resultCode) {
                                in 200..201 -> {
                                    continuation.resume(SyncOutcome.Success)
                                }
                                SyncIntentService.FAILED -> {
                                    continuation.resume(SyncOutcome.Failed)
                                }
                                -100 -> {
                                    continuation.resume(SyncOutcome.Cancelled)
                                }
                                else -> {
                                    continuation.resume(SyncOutcome.Code(resultCode))
                                }
                            }
                        }
                    }
                }
            }
        }
        // The receiver is registered before the sync starts, so a callback that arrives right away
        // is still seen.
        syncServiceHelper.addListener(receiver)
        listening = true
        requestCode = Random.nextInt()
        // When the start is refused, the receiver is removed and the call returns NotStarted
        // without waiting.
        if (!syncServiceHelper.startSyncBeforeNewCrypto(
                "before_new_crypto_sync_request_code", requestCode)
        ) {
            removeListener()
            continuation.resume(SyncOutcome.NotStarted)
        } else {
            // The cancellation hook is added only after a successful start, so a cancelled caller
            // also unregisters the receiver.
            continuation.invokeOnCancellation {
                removeListener()
            }
        }
    }

    companion object

}
