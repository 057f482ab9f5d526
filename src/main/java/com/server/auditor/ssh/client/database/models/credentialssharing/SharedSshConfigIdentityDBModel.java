package com.server.auditor.ssh.client.database.models.credentialssharing;

import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;

/** The identity of an SSH config as shared with a team. */
public class SharedSshConfigIdentityDBModel extends ConfigIdentityDBModel {

    public SharedSshConfigIdentityDBModel(long configId, long identityId) {
        super(configId, identityId);
    }
}
