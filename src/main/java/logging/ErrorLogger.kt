package logging

import timber.log.Timber

/** Logs the errors that the app catches; no outside service. */
object ErrorLogger {

    fun logException(error: Throwable) {
        Timber.e(error)
    }

    fun logMessage(message: String) {
        Timber.e(message)
    }
}
