/*
 * Applies synced host-chain records to the local database: deletions remove rows by server id, and
 * each incoming chain is stored against its SSH config's local row. mergeDefaultTime turns the
 * server ids of the SSH config and of each chained host into local database ids, serializes the
 * host list and writes it through editByConfigId; mergeFirstTime delegates to it. A chain is
 * dropped whole when its config or any listed host is not yet stored locally, so those records
 * have to be merged before the chain can land.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.snippets.menu.IdListHelper;

import crypto.Encryptor;

public class BulkMergeChainHosts extends BulkDataMergeService<ChainHostFullData> {

    private ChainHostsDBAdapter mChainHostsDBAdapter;
    private SshConfigDBAdapter mSshConfigDBAdapter;
    private HostsDBAdapter mHostsDBAdapter;

    public BulkMergeChainHosts(Encryptor encryptor, HashMap<Long, Encryptor> overrideKeyEncryptors,
                               ChainHostsDBAdapter chainHostsDBAdapter, SshConfigDBAdapter sshConfigDBAdapter,
                               HostsDBAdapter hostsDBAdapter) {
        super(encryptor, overrideKeyEncryptors);
        mChainHostsDBAdapter = chainHostsDBAdapter;
        mSshConfigDBAdapter  = sshConfigDBAdapter;
        mHostsDBAdapter      = hostsDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet currentDeleteSet) {
        // Deletion is keyed by the server (remote) id from the delete set, not by a local row id.
        for (Long id : currentDeleteSet.getHostChains()) {
            mChainHostsDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(ChainHostFullData currentChainHostsDBModel) {
        if (currentChainHostsDBModel == null) {
            return;
        }

        // Both the config id and the host ids here are server ids; they are resolved to local row
        // ids below.
        Long id = currentChainHostsDBModel.getSshConfigId();
        List<Long> hostChainIds = currentChainHostsDBModel.getHostIds();

        List<Long> hostIdInDatabase = new ArrayList<>();

        // With no locally stored SSH config the chain has nothing to attach to, so the record is
        // skipped.
        SshRemoteConfigDBModel sshConfig = mSshConfigDBAdapter.getItemByRemoteId(id);
        if (null == sshConfig) {
            return;
        }

        // Abort the whole chain if any of its hosts is not present locally
        for (Long hostChainId: hostChainIds) {
            HostDBModel model = mHostsDBAdapter.getItemByRemoteId(hostChainId);
            if(model == null) {
                return;
            }
            // Local ids are collected in the order of the incoming list, so e.g. server ids [7, 3]
            // resolving to local rows 12 and 5 serialize as [12, 5].
            hostIdInDatabase.add(model.getIdInDatabase());
        }


        // The row carries the chain's server id and update time from the payload, and status 0 as
        // in the other merges.
        ChainHostsDBModel chainHostsDBModel = new ChainHostsDBModel(sshConfig.getIdInDatabase(),
                IdListHelper.serialize(hostIdInDatabase), currentChainHostsDBModel.getId(),
                currentChainHostsDBModel.getUpdatedAt(), 0);

        chainHostsDBModel.setEncryptedWith(currentChainHostsDBModel.getEncryptedWith());

        // A null shared flag leaves the model's default in place instead of overwriting it.
        if (currentChainHostsDBModel.getShared() != null) {
            chainHostsDBModel.setShared(currentChainHostsDBModel.getShared());
        }

        // The write is keyed by the config's local id rather than by the chain's own server id.
        mChainHostsDBAdapter.editByConfigId(sshConfig.getIdInDatabase(), chainHostsDBModel.toContentValues());
    }

    @Override
    public void mergeFirstTime(ChainHostFullData chainEntitiy) {
        // First-time and later syncs take the same path.
        mergeDefaultTime(chainEntitiy);
    }
}
