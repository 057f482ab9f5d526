package validation

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.models.ValidationResult

/** Checks that a password (UTF-8 bytes) to sign in with is given. */
class PasswordValidator {

    fun validate(password: ByteArray): ValidationResult =
        if (password.isEmpty()) ValidationResult(false, ErrorMessage.Resource(R.string.password_required)) else ValidationResult(true)
}
