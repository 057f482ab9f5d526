package app.snippets.menu

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Makes the snackbars of the screens: plain, error (red) and success (green) ones. */
class SnackbarHelper {

    companion object {
        fun make(context: Context, view: View, text: CharSequence, duration: Int): Snackbar =
            Snackbar.make(view, text, duration)

        fun makeError(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            make(context, view, context.getText(message), duration).setBackgroundTint(Color.rgb(0xB0, 0x00, 0x20))

        fun makeSuccess(context: Context, view: View, @StringRes message: Int, duration: Int): Snackbar =
            make(context, view, context.getText(message), duration).setBackgroundTint(Color.rgb(0x1B, 0x7F, 0x3B))
    }
}
