package validation

import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A form field checked by a rule on its text; [layout] shows the error. */
class ValidatedField(private val layout: TextInputLayout, private val input: TextInputEditText) {

    /** Whether the text passes [predicate]; if not, [error] is shown under the field, else no error. */
    fun validateWithError(@StringRes error: Int, predicate: (String?) -> Boolean): Boolean =
        isValid(predicate).also { valid -> layout.error = if (valid) null else layout.context.getString(error) }

    fun isValid(predicate: (String?) -> Boolean): Boolean = predicate(input.text?.toString())
}
