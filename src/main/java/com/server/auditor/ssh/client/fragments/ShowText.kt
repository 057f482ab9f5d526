package com.server.auditor.ssh.client.fragments

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes

/** Shows [text] in the TextView [id] under this view, or hides that view when [text] is null. */
internal fun View.showText(@IdRes id: Int, text: CharSequence?) {
    requireViewById<TextView>(id).apply {
        this.text = text
        visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
