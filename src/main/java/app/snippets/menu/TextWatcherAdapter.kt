package app.snippets.menu

import android.text.Editable
import android.text.TextWatcher

/** A [TextWatcher] that does nothing, for subclasses that hear only some of its calls. */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {}
}
