/*
 * Shared Telnet config-identity links reuse the generic link merge unchanged; the only thing
 * supplied here is which list of the server's deletions holds their ids.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

/** Merges the identities of Telnet configs shared with a team. */
public class BulkMergeSharedTelnetConfigIdentities extends BulkMergeConfigIdentities<SharedTelnetConfigIdentityFullData, SharedTelnetConfigIdentityDBModel> {

    /**
     * The Telnet config adapter makes each link's config id resolve among Telnet configs; a link
     * whose config is absent there is not stored.
     */
    public BulkMergeSharedTelnetConfigIdentities(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
            ConfigIdentityDBAdapter<SharedTelnetConfigIdentityDBModel> linkDBAdapter, TelnetConfigDBAdapter configDBAdapter,
            IdentityDBAdapter identityDBAdapter) {
        super(encryptor, encryptors, linkDBAdapter, configDBAdapter, identityDBAdapter);
    }

    @Override
    protected List<Long> getDeletedIds(DeleteSet deleteSet) {
        // Ids from the other link lists, shared SSH included, are left alone here.
        return deleteSet.getSharedTelnetConfigIdentities();
    }
}
