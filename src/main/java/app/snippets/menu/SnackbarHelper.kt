package app.snippets.menu

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Makes the app's snackbars. */
class SnackbarHelper {

    object SnackbarMaker {
        /** A snackbar with [message] over [view], shown for [duration] (a Snackbar length). */
        fun make(context: Context, view: View, message: String, duration: Int): Snackbar =
            Snackbar.make(view, message, duration)
    }
}
