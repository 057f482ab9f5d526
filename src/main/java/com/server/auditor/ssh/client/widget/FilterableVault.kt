package com.server.auditor.ssh.client.widget

/** A vault the filter offers, named by its data key's id, and whether the filter lets its items through. */
data class FilterableVault(val encryptedWith: Long, val title: String, val isSelected: Boolean)
