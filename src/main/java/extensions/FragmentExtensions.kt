package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/** Runs [block] on the main thread while the fragment's view lives. */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchIn(block = block)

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
