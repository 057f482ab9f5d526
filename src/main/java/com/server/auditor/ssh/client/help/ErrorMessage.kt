package com.server.auditor.ssh.client.help

import android.content.Context
import androidx.annotation.StringRes

/** A message to show: its own text, or a string resource. */
sealed class ErrorMessage {

    abstract fun getText(context: Context): String

    data class Text(val text: String) : ErrorMessage() {
        override fun getText(context: Context) = text
    }

    data class Resource(@param:StringRes val resId: Int) : ErrorMessage() {
        override fun getText(context: Context): String = context.getString(resId)
    }
}
