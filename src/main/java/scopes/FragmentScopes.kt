package scopes

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs a fragment's view work on the main thread, for as long as the fragment lives. */
object FragmentScopes {

    /** Runs at once when called on the main thread. */
    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.lifecycleScope.launch(Dispatchers.Main.immediate, block = block)

    /** Runs once the fragment is resumed: at once if it is. */
    fun launchWithDoResumed(fragment: Fragment, block: () -> Unit): Job =
        fragment.lifecycleScope.launch(Dispatchers.Main.immediate) { fragment.withResumed(block) }
}
