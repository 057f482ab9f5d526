package backend

import android.app.IntentService
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the services the app started, in order, as the host would, each delivering its result; returns their actions. */
fun runStartedServices(): List<String?> {
    val actions = mutableListOf<String?>()
    while (true) {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return actions
        actions += intent.action
        val service = Class.forName(intent.component!!.className).asSubclass(IntentService::class.java)
        Robolectric.buildIntentService(service, intent).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
