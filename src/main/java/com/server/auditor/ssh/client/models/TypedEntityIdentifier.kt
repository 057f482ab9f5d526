package com.server.auditor.ssh.client.models

import java.io.Serializable

/** An item of the database named by its local id and its model class. */
data class TypedEntityIdentifier(val id: Long, val type: Class<*>) : Serializable
