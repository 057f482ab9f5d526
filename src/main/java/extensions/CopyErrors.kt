package extensions

import androidx.fragment.app.Fragment
import logging.ErrorLogger

/** Runs view work; a view that is gone by then (IllegalStateException) is logged rather than crashing the app. */
fun Fragment.copyErrors(block: () -> Unit) {
    try {
        block()
    } catch (e: IllegalStateException) {
        ErrorLogger.logException(e)
    }
}
