package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] on the main thread while the fragment's view lives; nothing when it has no view. */
fun Fragment.launchOnView(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = block)
}

/** Runs [block] on the main thread while the fragment is attached; nothing when it is not. */
fun Fragment.launchWhenAttached(block: suspend CoroutineScope.() -> Unit) {
    if (isAdded) {
        lifecycleScope.launch(block = block)
    }
}
