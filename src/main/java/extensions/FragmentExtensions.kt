package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logging.ErrorLogger
import kotlinx.coroutines.launch as launchCoroutine

/** Runs [block] on the main thread while the fragment's view lives. */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchCoroutine(block = block)

/** Like [launch], once the view is started. */
@Suppress("DEPRECATION")
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenStarted(block)

/** Runs [block] only while the fragment has its view; otherwise drops it. */
fun Fragment.doIfViewCreated(block: () -> Unit) {
    if (view != null) block()
}

/** Like [doIfViewCreated]: without a view, [block] is ignored. */
fun Fragment.doIfViewCreatedOrIgnore(block: () -> Unit) = doIfViewCreated(block)

/** Runs [block] on the main thread while the fragment's view lives; nothing when it has no view. */
fun Fragment.launchOnView(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launchCoroutine(block = block)
}

/** Runs [block] on the main thread while the fragment is attached; nothing when it is not. */
fun Fragment.launchWhenAttached(block: suspend CoroutineScope.() -> Unit) {
    if (isAdded) {
        lifecycleScope.launchCoroutine(block = block)
    }
}

/** Runs view work; a view that is gone by then (IllegalStateException) is logged rather than crashing the app. */
fun Fragment.copyErrors(block: () -> Unit) {
    try {
        block()
    } catch (e: IllegalStateException) {
        ErrorLogger.logException(e)
    }
}
