/*
 * Models the links between a config and an identity that a bulk answer carries in four lists, with
 * one class per list. All four share the identity field through the abstract base.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A link between an SSH or Telnet config and an identity, both by server id. */
@Serializable
abstract class ConfigIdentityFullData : SharableFullData() {
    /**
     * Each subclass overrides this under its own key, ssh_config or telnet_config, so one base
     * serves both config kinds.
     */
    abstract val config: WithRecourseId?
    val identity: WithRecourseId? = null
}

@Serializable
class SshConfigIdentityFullData(@SerialName("ssh_config") override val config: WithRecourseId? = null) : ConfigIdentityFullData()

/**
 * Has the same shape as SshConfigIdentityFullData; only the list it is decoded from,
 * shared_sshconfigidentity_set, sets it apart.
 */
@Serializable
class SharedSshConfigIdentityFullData(@SerialName("ssh_config") override val config: WithRecourseId? = null) : ConfigIdentityFullData()

@Serializable
class TelnetConfigIdentityFullData(@SerialName("telnet_config") override val config: WithRecourseId? = null) : ConfigIdentityFullData()

@Serializable
class SharedTelnetConfigIdentityFullData(@SerialName("telnet_config") override val config: WithRecourseId? = null) : ConfigIdentityFullData()
