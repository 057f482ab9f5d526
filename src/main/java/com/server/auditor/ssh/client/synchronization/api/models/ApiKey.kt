package com.server.auditor.ssh.client.synchronization.api.models

/** The signed-in account's credentials for the backend API. */
data class ApiKey(val username: String, val key: String)
