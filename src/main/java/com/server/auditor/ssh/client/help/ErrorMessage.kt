package com.server.auditor.ssh.client.help

import android.content.Context
import androidx.annotation.StringRes

/** A message for the user: a text, or a string resource resolved when shown. */
sealed class ErrorMessage {
    data class Text(val text: String) : ErrorMessage()
    data class Resource(@StringRes val resId: Int) : ErrorMessage()

    fun getText(context: Context): String = when (this) {
        is Text -> text
        is Resource -> context.getString(resId)
    }
}
