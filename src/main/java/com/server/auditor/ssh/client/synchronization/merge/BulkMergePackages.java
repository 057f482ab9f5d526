/*
 * Applies snippet packages from a bulk sync to the local package table. deleteItems removes rows
 * by remote id, and mergeFirstTime filters out null items before handing off to mergeDefaultTime,
 * which builds a SnippetPackageDBModel and writes it. The label comes from the decoded content
 * JSON when content is present, otherwise from the item's plain label. The shared flag always
 * comes from the item.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet.PackageContent;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public final class BulkMergePackages extends BulkDataMergeService<PackageFullData> {

    private final SnippetPackageDBAdapter packageDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergePackages(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            SnippetPackageDBAdapter packageDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        this.packageDBAdapter = packageDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each listed package id is converted from Number to long and treated as a server id.
        for (Number id : deleteSet.getPackages()) {
            this.packageDBAdapter.removeItemByRemoteId(id.longValue());
        }
    }

    @Override
    public void mergeDefaultTime(PackageFullData item) {
        // Expects a non-null item; mergeFirstTime checks this before delegating.
        final SyncableModel dbModel;
        final String itemContent = item.content;
        if (itemContent != null) {
            // The decoded label is used instead of the item's label, and the raw JSON is kept with
            // needUpdateContent set.
            PackageContent content = jsonConverter.deserialize(
                    PackageContent.Companion.serializer(),
                    itemContent == null ? "" : itemContent
            );
            dbModel = new SnippetPackageDBModel(
                    content.getLabel(),
                    item.isShared(),
                    item.getId(),
                    item.getUpdatedAt(),
                    0
            );
            dbModel.setContent(itemContent);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new SnippetPackageDBModel(
                    item.label,
                    item.isShared(),
                    item.getId(),
                    item.getUpdatedAt(),
                    0
            );
        }

        // Set after construction so both branches carry the encryption marker.
        dbModel.setEncryptedWith(item.getEncryptedWith());
        // A local id selects editByLocalId, narrowed to int; without one the row is found by
        // server id.
        Long localId = item.getLocalId();
        if (localId == null) {
            this.packageDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(localId);
            this.packageDBAdapter.editByLocalId((int) localId.longValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(PackageFullData item) {
        // Null items stop here and never reach mergeDefaultTime.
        if (item == null) return;
        this.mergeDefaultTime(item);
    }

}
