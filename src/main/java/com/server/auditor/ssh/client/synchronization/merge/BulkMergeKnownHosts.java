/*
 * Applies known-host records from a bulk sync to the local known-hosts table. deleteItems removes
 * rows by remote id, and merge, mergeFirstTime and mergeDefaultTime all end in the same write.
 * Each item becomes a KnownHostsDBModel built from the decoded content JSON when present,
 * otherwise from the item's hostname and public key. It is then stored by local id if the item has
 * one, else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost.KnownHostContent;

import json.JsonConverter;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

public class BulkMergeKnownHosts extends BulkDataMergeService<KnownHostFullData> {

    private final KnownHostsDBAdapter mKnownHostsDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeKnownHosts(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            KnownHostsDBAdapter knownHostsDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        mKnownHostsDBAdapter = knownHostsDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each id listed for known hosts is treated as a server id.
        for (Long id: deleteSet.getKnownHosts()) {
            mKnownHostsDBAdapter.removeItemByRemoteId(id);
        }
    }

    /**
     * Forwards unchanged to the base class merge and adds no behaviour of its own.
     */
    @Override
    public void merge(List<KnownHostFullData> items, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        super.merge(items, deleteSet, mergeType);
    }

    @Override
    public void mergeDefaultTime(KnownHostFullData item) {
        // A null item is ignored.
        if (item == null) return;
        SyncableModel dbModel;
        String content = item.content;
        if (content != null) {
            // Both constructor calls pass the same two empty strings and 0, so only the source of
            // the hostnames and key differs between branches.
            KnownHostContent knownHostContent = jsonConverter.deserialize(KnownHostContent.Companion.getSerializer(), content);
            dbModel = new KnownHostsDBModel(
                    knownHostContent.getHostnames(),
                    knownHostContent.getKey(),
                    "",
                    "",
                    item.getId(),
                    0,
                    item.getUpdatedAt()
            );
            // The raw content is kept on the model with needUpdateContent set.
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new KnownHostsDBModel(
                    item.hostname,
                    item.publicKey,
                    "",
                    "",
                    item.getId(),
                    0,
                    item.getUpdatedAt()
            );
        }

        // Encryption marker and shared flag are applied after construction, so both branches get
        // them.
        dbModel.setEncryptedWith(item.getEncryptedWith());
        dbModel.setShared(item.getShared());
        // Without a local id the row is located by server id. With one, the model gets that id and
        // is written by it, narrowed to int for the adapter.
        if (item.getLocalId() == null) {
            mKnownHostsDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(item.getLocalId());
            mKnownHostsDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(KnownHostFullData item) {
        // First sync uses the same path as later syncs.
        mergeDefaultTime(item);
    }
}
