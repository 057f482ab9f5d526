/*
 * Builds snackbars. Resource-id overloads first resolve the string through the context. The error,
 * success and info variants all go through `colored`, which sets the snackbar's background to a
 * colour resource; the plain `make` variants keep the default style.
 */
package app.snippets.menu

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R

/** Makes the app's snackbars: a plain one, or an error, a success or an info message, each in its colour. */
class SnackbarHelper {

    /**
     * Forwards a plain string to the companion's `CharSequence` overload, for callers that want a
     * named object rather than the companion.
     */
    object SnackbarMaker {
        /** A snackbar with [message] over [view], shown for [duration] (a Snackbar length). */
        fun make(context: Context, view: View, message: String, duration: Int): Snackbar =
            SnackbarHelper.make(context, view, message, duration)
    }

    companion object {

        fun make(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            Snackbar.make(view, context.getString(message), duration)

        /**
         * The context is not used here; this overload accepts it so that it matches the others.
         */
        fun make(context: Context, view: View, text: CharSequence, duration: Int): Snackbar =
            Snackbar.make(view, text, duration)

        /**
         * The message id is turned into text first and then coloured as an error by `error`.
         */
        fun makeError(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            error(context, view, context.getString(message), duration)

        fun makeSuccess(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            success(context, view, context.getString(message), duration)

        fun error(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_error)

        fun success(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_success)

        fun info(context: Context, view: View, text: String, duration: Int): Snackbar =
            colored(context, view, text, duration, R.color.snackbar_info)

        /**
         * The colour is applied to the snackbar's own view, replacing its default background.
         * `context.getColor` needs a valid colour resource id.
         */
        private fun colored(context: Context, view: View, text: CharSequence, duration: Int, color: Int): Snackbar =
            Snackbar.make(view, text, duration).apply { this.view.setBackgroundColor(context.getColor(color)) }
    }
}
