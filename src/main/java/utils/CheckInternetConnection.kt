package utils

import com.server.auditor.ssh.client.app.AppSettings
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tells [callback], on the caller's thread, whether the backend can be reached: a connection to its host
 * opens within 3 s. No backend set counts as no connection.
 */
suspend fun checkInternetConnection(callback: (Boolean) -> Unit) {
    val connected = withContext(Dispatchers.IO) {
        try {
            val url = URL(AppSettings.getInstance().apiBaseUrl)
            Socket().use { it.connect(InetSocketAddress(url.host, if (url.port == -1) url.defaultPort else url.port), 3000) }
            true
        } catch (e: IOException) {
            false
        }
    }
    callback(connected)
}
