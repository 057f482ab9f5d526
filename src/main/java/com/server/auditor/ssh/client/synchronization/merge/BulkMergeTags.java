/*
 * Merges tag records from sync into the local tag table and removes deleted tags by remote id. The
 * label comes from the decoded content when there is any, and from the plain label field
 * otherwise. Shared state, server id, update time, the encryption key id and a status of 0 are
 * then set. The row is written by local id when the record has one, and by server id otherwise.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.tag.TagContent;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeTags extends BulkDataMergeService<TagFullData> {
    private final TagDBAdapter mTagDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeTags(Encryptor encryptor, HashMap<Long, Encryptor> encryptorsList, TagDBAdapter tagDBAdapter, JsonConverter converter) {
        super(encryptor, encryptorsList);
        mTagDBAdapter = tagDBAdapter;
        jsonConverter = converter;
    }

    @Override
    public void deleteItems(DeleteSet setToDelete) {
        for (Long remoteId : setToDelete.getTags()) {
            mTagDBAdapter.removeItemByRemoteId(remoteId);
        }
    }

    @Override
    public void mergeDefaultTime(TagFullData syncable) {
        if (syncable == null)
            return;

        SyncableModel model;
        String encodedContent = syncable.content;
        // Content takes priority. The encoded string is kept on the model and flagged with
        // needUpdateContent.
        if (encodedContent != null) {
            TagContent content =
                    jsonConverter.deserialize(TagContent.Companion.getSerializer(), encodedContent);

            model = new TagDBModel(content.getLabel());
            model.setContent(encodedContent);
            model.setNeedUpdateContent(true);
        } else {
            model = new TagDBModel(syncable.label);
        }

        model.setEncryptedWith(syncable.getEncryptedWith());
        // Null or false both store false; only an explicit true stores true.
        model.setShared(syncable.getShared() == null || !syncable.getShared() ? false : true);
        model.setIdOnServer(syncable.getId());
        model.setUpdatedAtTime(syncable.getUpdatedAt());
        model.setStatus(0);

        // Records without a local id are matched on the server id.
        if (syncable.getLocalId() == null) {
            mTagDBAdapter.editByRemoteId(
                    syncable.getId(),
                    model
            );
        } else {
            // The local id is copied onto the model so the edited row keeps it.
            model.setIdInDatabase(syncable.getLocalId());
            mTagDBAdapter.editByLocalId(
                    syncable.getLocalId().intValue(),
                    model
            );
        }
    }

    @Override
    public void mergeFirstTime(TagFullData syncable) {
        mergeDefaultTime(syncable);
    }
}
