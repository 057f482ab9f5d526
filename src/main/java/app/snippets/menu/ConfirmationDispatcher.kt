package app.snippets.menu

import com.server.auditor.ssh.client.app.AppSettings

/** Hands an action that needs the user's account whether someone is signed in. */
object ConfirmationDispatcher {

    @JvmStatic
    fun dispatch(callback: (isLoggedIn: Boolean) -> Unit) {
        callback(AppSettings.getInstance().apiKey != null)
    }
}
