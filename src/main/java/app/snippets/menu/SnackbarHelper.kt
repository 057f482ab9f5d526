package app.snippets.menu

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R

/** Makes the app's snackbars: an error, a success or an info message, each in its colour. */
class SnackbarHelper {

    companion object {

        fun error(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_error)

        fun success(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_success)

        fun info(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_info)

        private fun colored(context: Context, view: View, text: String, duration: Int, color: Int): Snackbar =
            Snackbar.make(view, text, duration).apply { this.view.setBackgroundColor(context.getColor(color)) }
    }
}
