package com.server.auditor.ssh.client.synchronization.api.models

/** The credential that signs the user's requests to the backend. */
data class ApiKey(val username: String, val key: String)
