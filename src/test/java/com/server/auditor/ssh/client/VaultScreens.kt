package com.server.auditor.ssh.client

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Runs the main thread until [condition] holds, while the stand-in backend answers on its own threads; 10 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}

/** The shown text view under this view that reads [text], if any. */
fun View.findText(text: String): TextView? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> children.firstNotNullOfOrNull { it.findText(text) }
    else -> null
}

/** Taps what reads [text] in the latest dialog. */
fun tapInDialog(text: String) {
    ShadowDialog.getLatestDialog().window!!.decorView.findText(text)!!.performClick()
    ShadowLooper.idleMainLooper()
}
