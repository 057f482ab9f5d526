/*
 * Applies multi-key records from a bulk sync to the local multi-key table. deleteItems removes
 * rows by remote id. mergeFirstTime and mergeDefaultTime both skip null items and share
 * mergeAnyTime. That method builds a MultiKeyDBModel from the decoded content JSON or from the
 * item's name and username, marks it shared, and writes it by local id when present, else by
 * remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key.MultiKeyContent;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public final class BulkMergeMultiKeys extends BulkDataMergeService<MultiKeyFullData> {

    private final MultiKeyDBAdapter multiKeyDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeMultiKeys(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            MultiKeyDBAdapter multiKeyDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        this.multiKeyDBAdapter = multiKeyDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids arrive as Number and are converted with longValue before being used as server ids.
        for (Number id : deleteSet.getMultiKeys()) {
            this.multiKeyDBAdapter.removeItemByRemoteId(id.longValue());
        }
    }

    @Override
    public void mergeDefaultTime(MultiKeyFullData item) {
        if (item == null) return;
        this.mergeAnyTime(item);
    }

    @Override
    public void mergeFirstTime(MultiKeyFullData item) {
        if (item == null) return;
        this.mergeAnyTime(item);
    }

    /**
     * Both callers reject null items first, so item is dereferenced directly.
     */
    private void mergeAnyTime(MultiKeyFullData item) {
        final SyncableModel multiKey;
        final String itemContent = item.content;
        if (itemContent != null) {
            // Name and username come from the content JSON, and the raw JSON is also kept on the
            // model with needUpdateContent set.
            MultiKeyContent content = jsonConverter.deserialize(
                    MultiKeyContent.Companion.serializer(),
                    itemContent == null ? "" : itemContent
            );
            multiKey = new MultiKeyDBModel(
                    content.getName(),
                    content.getUsername(),
                    item.getRemoteId(),
                    item.getUpdatedAt(),
                    0
            );
            multiKey.setContent(itemContent);
            multiKey.setNeedUpdateContent(true);
        } else {
            multiKey = new MultiKeyDBModel(
                    item.name,
                    item.username,
                    item.getRemoteId(),
                    item.getUpdatedAt(),
                    0
            );
        }

        multiKey.setEncryptedWith(item.getEncryptedWith());
        // Every merged multi-key is marked shared, whatever the item says.
        multiKey.setShared(true);

        // The local id decides the write path. Null means the row is found by server id; otherwise
        // the id is set on the model and narrowed to int for editByLocalId.
        Long localId = item.getLocalId();
        if (localId == null) {
            this.multiKeyDBAdapter.editByRemoteId(item.getId(), multiKey);
        } else {
            multiKey.setIdInDatabase(localId);
            this.multiKeyDBAdapter.editByLocalId((int) localId.longValue(), multiKey);
        }
    }

}
