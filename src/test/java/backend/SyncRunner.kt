package backend

import android.os.Looper
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the sync service on the intent the app started, as the host would, and delivers its result. */
fun runStartedSync() {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    Robolectric.buildIntentService(SyncIntentService::class.java, intent).create().handleIntent()
    shadowOf(Looper.getMainLooper()).idle()
}
