package app.snippets.menu

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Makes the app's snackbars. */
class SnackbarHelper {

    companion object {

        fun make(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            Snackbar.make(view, context.getString(message), duration)
    }
}
