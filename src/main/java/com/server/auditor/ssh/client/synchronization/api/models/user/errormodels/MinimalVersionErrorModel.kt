package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

/** The backend's refusal of an app older than the oldest version it serves. */
class MinimalVersionErrorModel
