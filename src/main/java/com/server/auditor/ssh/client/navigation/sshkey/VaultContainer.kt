package com.server.auditor.ssh.client.navigation.sshkey

import items.ListItem

/** A row of the key editor's lists: a vault (by the data key its items name as encrypted_with) or a host (by local id). */
data class VaultContainer(val id: Long?, val title: String) : ListItem
