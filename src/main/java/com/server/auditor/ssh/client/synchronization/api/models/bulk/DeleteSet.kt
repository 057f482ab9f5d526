package com.server.auditor.ssh.client.synchronization.api.models.bulk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server ids of the items deleted since the last sync, per kind. */
@Serializable
class DeleteSet(
    @SerialName("sshkey_set") val sshKeys: List<Long> = emptyList(),
    @SerialName("certificate_set") val sshCertificates: List<Long> = emptyList(),
    @SerialName("identity_set") val identities: List<Long> = emptyList(),
    @SerialName("sshconfig_set") val sshConfigs: List<Long> = emptyList(),
    @SerialName("telnetconfig_set") val telnetConfigs: List<Long> = emptyList(),
    @SerialName("proxycommand_set") val proxies: List<Long> = emptyList(),
    @SerialName("group_set") val groups: List<Long> = emptyList(),
    @SerialName("host_set") val hosts: List<Long> = emptyList(),
    @SerialName("pfrule_set") val pfRules: List<Long> = emptyList(),
    @SerialName("tag_set") val tags: List<Long> = emptyList(),
    @SerialName("knownhost_set") val knownHosts: List<Long> = emptyList(),
    @SerialName("taghost_set") val tagHosts: List<Long> = emptyList(),
    @SerialName("package_set") val packages: List<Long> = emptyList(),
    @SerialName("snippethost_set") val snippetHosts: List<Long> = emptyList(),
    @SerialName("hostchain_set") val hostChains: List<Long> = emptyList(),
    @SerialName("snippet_set") val snippets: List<Long> = emptyList(),
    @SerialName("sshconfigidentity_set") val sshConfigIdentities: List<Long> = emptyList(),
    @SerialName("shared_sshconfigidentity_set") val sharedSshConfigIdentities: List<Long> = emptyList(),
    @SerialName("telnetconfigidentity_set") val telnetConfigIdentities: List<Long> = emptyList(),
    @SerialName("shared_telnetconfigidentity_set") val sharedTelnetConfigIdentities: List<Long> = emptyList(),
    @SerialName("multikey_set") val multiKeys: List<Long> = emptyList(),
)
