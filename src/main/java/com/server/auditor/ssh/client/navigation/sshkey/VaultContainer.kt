package com.server.auditor.ssh.client.navigation.sshkey

import items.ListItem

/** A row of the key editor's lists: a vault (its items' encrypted_with, null for the personal vault) or a host. */
data class VaultContainer(val id: Long?, val title: String) : ListItem
