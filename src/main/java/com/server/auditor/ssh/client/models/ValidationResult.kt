package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.help.ErrorMessage

/** Whether an input passed its validator, and if not, the message that says why. */
data class ValidationResult(val isValid: Boolean, val errorMessage: ErrorMessage? = null)
