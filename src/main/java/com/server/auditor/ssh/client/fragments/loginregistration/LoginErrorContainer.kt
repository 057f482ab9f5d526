package com.server.auditor.ssh.client.fragments.loginregistration

/** A failed sign-in's reason. */
class LoginErrorContainer(val typedError: LoginErrorType)
