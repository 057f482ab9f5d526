package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** A button that shows its action's state: its own title, work in progress (…), or done (✓). */
class ProgressButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    enum class ButtonState { Complete, Default, Indeterminate }

    private val defaultText: CharSequence = text

    fun setDefaultButtonState() {
        text = defaultText
        isClickable = true
    }

    fun setIndeterminateButtonState() {
        text = "…"
        isClickable = false
    }

    fun setCompleteButtonState(isClickable: Boolean = true) {
        text = "✓"
        this.isClickable = isClickable
    }
}
