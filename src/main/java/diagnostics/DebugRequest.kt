package diagnostics

import di.AppComponent
import java.io.IOException
import logging.ErrorLogger

/** The debug panel's request to the backend: takes every item of the signed-in user's vault out of sharing. */
class DebugRequest {

    suspend fun send() {
        val api = AppComponent.syncRestApiClientFactory.createAuthenticatedRestApiClient() ?: return
        try {
            api.unshareEverything()
        } catch (e: IOException) {
            ErrorLogger.logException(e)
        }
    }
}
