/*
 * Wraps connectivity callbacks in a cold flow: each collector gets its own default-network
 * callback, registered when collection starts and unregistered when collection ends.
 */
package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.snippets.menu.NetworkUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Tells the state of the device's network connection. */
class ContextHelper(private val context: Context) {

    enum class State { Initial, Connected, Disconnected }

    /** The current state, then each change. */
    fun observeState(): Flow<State> = callbackFlow {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!

        fun current() = if (NetworkUtils.isNetworkAvailable(context)) State.Connected else State.Disconnected
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(State.Connected)
            }

            override fun onLost(network: Network) {
                // Re-checks instead of assuming Disconnected, so the state sent is whatever
                // NetworkUtils reports at that moment.
                trySend(current())
            }
        }
        // Sent before registering, so a collector starts with a state; registering can then also
        // fire onAvailable, so Connected may arrive twice in a row.
        trySend(current())
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
