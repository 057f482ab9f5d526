/*
 * Merges tag-to-host links from sync. Each link is stored only when both its host and its tag
 * already exist locally, looked up by remote id, and the stored model points at their local row
 * ids. Deletions go through the injected adapter by remote id. Edits use the tag-host adapter
 * taken from AppServices.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;

import services.AppServices;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeTagHosts extends BulkDataMergeService<TagHostFullData> {

    private TagHostDBAdapter mTagHostDBAdapter;

    public BulkMergeTagHosts(Encryptor encryptor, HashMap<Long, Encryptor> encryptorsList, TagHostDBAdapter adapter) {
        super(encryptor, encryptorsList);
        mTagHostDBAdapter = adapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each remote id in the delete set's tag-host list is removed.
        for (Long remoteId : deleteSet.getTagHosts()) {
            mTagHostDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(TagHostFullData syncable) {
        if (syncable == null)
            return;

        int hostId = syncable.getHostId();
        int tagId = syncable.getTagId();

        // Hosts and tags are looked up by server id, so a link can be resolved only after both of
        // its ends have been merged.
        HostDBModel hostDBModel = AppServices.getInstance().getHostsDbAdapter().getItemByRemoteId(hostId);
        TagDBModel tagDBModel = AppServices.getInstance().getTagsDbAdapter().getItemByRemoteId(tagId);

        // If either end is not yet present locally, the link is skipped with no error and nothing
        // is written.
        if (hostDBModel == null || tagDBModel == null)
            return;

        TagHostDBModel model = new TagHostDBModel(
                tagDBModel.getIdInDatabase(),
                hostDBModel.getIdInDatabase(),
                syncable.getId(),
                syncable.getUpdatedAt(),
                0
        );
        model.setEncryptedWith(syncable.getEncryptedWith());
        // A null shared flag counts as false.
        boolean shared = syncable.getShared() != null && syncable.getShared();
        model.setShared(shared);
        // With no local id the row is matched by server id; otherwise the local id is put on the
        // model and that row is edited.
        if (syncable.getLocalId() == null) {
            AppServices.getInstance().getTagHostDBAdapter().editByRemoteId(
                    syncable.getId(),
                    model);
        }
        else {
            model.setIdInDatabase(syncable.getLocalId());
            AppServices.getInstance().getTagHostDBAdapter().editByLocalId(
                    syncable.getLocalId().intValue(),
                    model
            );
        }
    }

    @Override
    public void mergeFirstTime(TagHostFullData syncable) {
        // A first-time merge is the same as a regular merge.
        mergeDefaultTime(syncable);
    }
}
