package com.server.auditor.ssh.client.synchronization.api.submodels

import kotlinx.serialization.Serializable

/** A reference to another synced item by its server id. */
@Serializable
class WithRecourseId(val id: Int)
