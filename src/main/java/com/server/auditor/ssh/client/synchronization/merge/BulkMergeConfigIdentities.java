/*
 * Subclasses only pick which of the server's deletion lists names their links; deleting and
 * merging run here on the three adapters given at construction. After the base merge decrypts an
 * item, mergeDefaultTime resolves its config and identity by server id, builds the link row from
 * their local ids and writes it through storeItem. A first merge takes the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.ConfigIdentityFullData;

import java.util.HashMap;
import java.util.List;

import crypto.Encryptor;

/**
 * Merges the identities of SSH or Telnet configs. A link is stored, by local ids, only when both
 * its config and its identity are stored here.
 */
public abstract class BulkMergeConfigIdentities<T extends ConfigIdentityFullData, M extends ConfigIdentityDBModel>
        extends BulkDataMergeService<T> {

    private final ConfigIdentityDBAdapter<M> mLinkDBAdapter;
    /**
     * Typed loosely so that SSH and Telnet config tables both fit; it is only read, through
     * getItemByRemoteId.
     */
    private final DbAdapterAbstract<?> mConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    protected BulkMergeConfigIdentities(Encryptor encryptor, HashMap<Long, Encryptor> encryptors,
                                        ConfigIdentityDBAdapter<M> linkDBAdapter, DbAdapterAbstract<?> configDBAdapter,
                                        IdentityDBAdapter identityDBAdapter) {
        super(encryptor, encryptors);
        mLinkDBAdapter = linkDBAdapter;
        mConfigDBAdapter = configDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    /** The server ids of this kind's deleted links. */
    protected abstract List<Long> getDeletedIds(DeleteSet deleteSet);

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Runs before any item of the batch is merged, since the base merge calls deleteItems
        // first.
        for (Long id : getDeletedIds(deleteSet)) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(T item) {
        // A missing reference, or a lookup that returns null, stops here without logging. For
        // example, with config 12 stored locally but identity 40 not, no link is written.
        SyncableModel config = item.getConfig() == null ? null
                : mConfigDBAdapter.getItemByRemoteId(item.getConfig().getId());
        IdentityDBModel identity = item.getIdentity() == null ? null
                : mIdentityDBAdapter.getItemByRemoteId(item.getIdentity().getId());
        if (config == null || identity == null) {
            return;
        }
        M link = mLinkDBAdapter.create(config.getIdInDatabase(), identity.getIdInDatabase());
        // A null shared value leaves what create set.
        if (item.getShared() != null) {
            link.setShared(item.getShared());
        }
        storeItem(mLinkDBAdapter, item, link);
    }

    @Override
    public void mergeFirstTime(T item) {
        mergeDefaultTime(item);
    }
}
