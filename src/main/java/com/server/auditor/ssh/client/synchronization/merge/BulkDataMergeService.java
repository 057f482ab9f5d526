package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.SyncFullData;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;
import logging.ErrorLogger;

/**
 * Merges one kind of synced item into its table: first the server's deletions, then each item,
 * its content decrypted with the key set it names, or with the personal one when it names none or
 * one this device does not have. An item that does not decrypt is logged and left out.
 */
public abstract class BulkDataMergeService<T extends SyncFullData> {

    private final Encryptor encryptor;
    private final HashMap<Long, Encryptor> encryptors;

    public BulkDataMergeService(Encryptor encryptor, HashMap<Long, Encryptor> encryptors) {
        this.encryptor = encryptor;
        this.encryptors = encryptors;
    }

    @SuppressWarnings("unchecked")
    public void merge(List<T> items, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        deleteItems(deleteSet);
        for (T item : items) {
            Encryptor itemEncryptor = encryptors.get(item.getEncryptedWith());
            try {
                (itemEncryptor != null ? itemEncryptor : encryptor).decrypt(item, (Class<T>) item.getClass());
            } catch (Exception e) {
                ErrorLogger.INSTANCE.logException(e);
                continue;
            }
            if (mergeType == SyncIntentService.MergeType.FirstMerge) {
                mergeFirstTime(item);
            } else {
                mergeDefaultTime(item);
            }
        }
    }

    public abstract void deleteItems(DeleteSet deleteSet);

    public abstract void mergeDefaultTime(T item);

    public abstract void mergeFirstTime(T item);

    /**
     * Stores the model as in sync with the item: by server id, or at the local id the item was
     * sent from.
     */
    protected void storeItem(DbAdapterAbstract<?> adapter, T item, SyncableModel model) {
        model.setIdOnServer(item.getId());
        model.setUpdatedAtTime(item.getUpdatedAt());
        model.setStatus(0);
        model.setEncryptedWith(item.getEncryptedWith());
        if (item.getLocalId() == null) {
            adapter.editByRemoteId(item.getId(), model);
        } else {
            model.setIdInDatabase(item.getLocalId());
            adapter.editByLocalId(item.getLocalId().intValue(), model);
        }
    }
}
