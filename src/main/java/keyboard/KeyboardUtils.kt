package keyboard

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard. */
object KeyboardUtils {

    /** Hides the keyboard that [view] of [activity]'s window holds; without an activity, nothing happens. */
    fun hideKeyboard(activity: Activity?, view: View) {
        activity?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
