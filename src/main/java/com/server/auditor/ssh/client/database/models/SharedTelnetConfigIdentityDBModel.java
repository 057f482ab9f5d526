package com.server.auditor.ssh.client.database.models;

/** The identity of a Telnet config as shared with a team. */
public class SharedTelnetConfigIdentityDBModel extends ConfigIdentityDBModel {

    public SharedTelnetConfigIdentityDBModel(long configId, long identityId) {
        super(configId, identityId);
    }
}
