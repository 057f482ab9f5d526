package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R

/**
 * A screen to paste a text into, shown with the text of its [argument]. Done hands a valid text back to the screen
 * before it, in its SavedStateHandle under [resultKey]; Cancel puts true under "…_CANCEL" in place of the key's
 * "…_KEY".
 */
abstract class KeyPasteScreen(
    @StringRes private val title: Int,
    private val argument: String,
    private val resultKey: String,
    @StringRes private val invalidText: Int,
) : Fragment(R.layout.key_paste_screen) {

    /** The result for a pasted text, or null when it isn't valid. */
    protected abstract fun result(text: String): Parcelable?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.paste_title)!!.setText(title)
        val input = view.findViewById<EditText>(R.id.paste_text)!!
        if (savedInstanceState == null) input.setText(requireArguments().getString(argument))
        view.findViewById<View>(R.id.paste_done)!!.setOnClickListener {
            val result = result(input.text.toString().trim())
            if (result == null) {
                view.findViewById<TextInputLayout>(R.id.paste_layout)!!.error = getString(invalidText)
            } else {
                finish(resultKey, result)
            }
        }
        view.findViewById<View>(R.id.paste_cancel)!!.setOnClickListener {
            finish(resultKey.removeSuffix("_KEY") + "_CANCEL", true)
        }
    }

    private fun finish(key: String, value: Any) {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
        findNavController().popBackStack()
    }
}
