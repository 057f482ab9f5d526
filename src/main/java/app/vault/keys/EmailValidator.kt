/*
 * Validates an email in order: a blank string fails as required, a string that doesn't match the
 * platform's address pattern fails as invalid, and any other string passes.
 */
package app.vault.keys

import android.util.Patterns
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.ValidationResult

/** Checks that an email is given and looks like an address. */
class EmailValidator {

    fun validate(email: String): ValidationResult = when {
        // Checked first, so "  " gets the required message.
        email.isBlank() -> ValidationResult(false, ErrorMessage.Resource(R.string.email_required))
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> ValidationResult(false, ErrorMessage.Resource(R.string.invalid_email))
        else -> ValidationResult(true)
    }
}
