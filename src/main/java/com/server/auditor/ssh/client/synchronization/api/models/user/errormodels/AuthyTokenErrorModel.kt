package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

/** The backend's demand for an authenticator-app token to finish a sign-in. */
class AuthyTokenErrorModel
