/*
 * Fits plain SSH config-identity links to the generic link merge. The parent does every lookup,
 * deletion and write, and this class adds only the choice of deletion list.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

/** Merges the identities of SSH configs. */
public class BulkMergeSshConfigIdentities extends BulkMergeConfigIdentities<SshConfigIdentityFullData, ConfigIdentityDBModel> {

    /**
     * Link rows use the base ConfigIdentityDBModel, not a shared model, and config ids resolve
     * among SSH configs.
     */
    public BulkMergeSshConfigIdentities(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
            ConfigIdentityDBAdapter<ConfigIdentityDBModel> linkDBAdapter, SshConfigDBAdapter configDBAdapter,
            IdentityDBAdapter identityDBAdapter) {
        super(encryptor, encryptors, linkDBAdapter, configDBAdapter, identityDBAdapter);
    }

    @Override
    protected List<Long> getDeletedIds(DeleteSet deleteSet) {
        // The shared SSH list is handled by its own merger, not here.
        return deleteSet.getSshConfigIdentities();
    }
}
