package bf

import androidx.fragment.app.Fragment
import extensions.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] on the main thread, at once when called there, in the scope of the fragment's view, which ends with the view. */
fun Fragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job = launch(block)
