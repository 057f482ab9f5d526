/*
 * Plugs the shared SSH config-identity links into the generic link merge: all reading and writing
 * happens in the parent, and this class only names the deletion list to apply.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

/** Merges the identities of SSH configs shared with a team. */
public class BulkMergeSharedSshConfigIdentities extends BulkMergeConfigIdentities<SharedSshConfigIdentityFullData, SharedSshConfigIdentityDBModel> {

    /**
     * Taking an SshConfigDBAdapter pins config lookups to SSH config rows, so a shared link here
     * resolves only against SSH configs.
     */
    public BulkMergeSharedSshConfigIdentities(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
            ConfigIdentityDBAdapter<SharedSshConfigIdentityDBModel> linkDBAdapter, SshConfigDBAdapter configDBAdapter,
            IdentityDBAdapter identityDBAdapter) {
        super(encryptor, encryptors, linkDBAdapter, configDBAdapter, identityDBAdapter);
    }

    @Override
    protected List<Long> getDeletedIds(DeleteSet deleteSet) {
        // Only ids in the shared SSH list are removed; the other lists in the DeleteSet are read
        // by other mergers.
        return deleteSet.getSharedSshConfigIdentities();
    }
}
