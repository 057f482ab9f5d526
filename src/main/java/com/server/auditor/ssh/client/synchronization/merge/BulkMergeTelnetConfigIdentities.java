/*
 * Binds plain Telnet config-identity links to the generic link merge, which does every lookup,
 * deletion and write; the subclass contributes just the deletion list.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

/** Merges the identities of Telnet configs. */
public class BulkMergeTelnetConfigIdentities extends BulkMergeConfigIdentities<TelnetConfigIdentityFullData, ConfigIdentityDBModel> {

    /**
     * The link adapter's type fixes plain ConfigIdentityDBModel rows, and the Telnet config
     * adapter fixes where config ids are looked up.
     */
    public BulkMergeTelnetConfigIdentities(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
            ConfigIdentityDBAdapter<ConfigIdentityDBModel> linkDBAdapter, TelnetConfigDBAdapter configDBAdapter,
            IdentityDBAdapter identityDBAdapter) {
        super(encryptor, encryptors, linkDBAdapter, configDBAdapter, identityDBAdapter);
    }

    @Override
    protected List<Long> getDeletedIds(DeleteSet deleteSet) {
        // Removes only plain Telnet links; shared Telnet links come from their own list.
        return deleteSet.getTelnetConfigIdentities();
    }
}
