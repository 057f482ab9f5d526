package com.server.auditor.ssh.client.models.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How an account signs in. */
sealed class AuthenticationModel : Parcelable

/** With its email and password. */
@Parcelize
data class EmailAuthentication(val email: String) : AuthenticationModel()

/** Through its company's single sign-on. */
@Parcelize
data class EnterpriseSingleSignOnAuthentication(val email: String) : AuthenticationModel()

/** Through a single sign-on provider's account. */
@Parcelize
data class FirebaseSingleSignOnAuthentication(val email: String) : AuthenticationModel()
