package ui

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.server.auditor.ssh.client.R

/** Shows a list's empty state: a view whose `empty_hint` text tells why the list is empty. */
class EmptyStateView {

    private var view: View? = null

    fun setView(view: View) {
        this.view = view
    }

    fun setHintText(@StringRes text: Int) {
        view?.findViewById<TextView>(R.id.empty_hint)?.setText(text)
    }

    /** Shows or hides the empty state; a [hint] given is shown instead of the hint text. */
    fun setVisible(visible: Boolean, hint: CharSequence?) {
        val view = view ?: return
        view.visibility = if (visible) View.VISIBLE else View.GONE
        if (hint != null) {
            view.findViewById<TextView>(R.id.empty_hint)?.text = hint
        }
    }
}
