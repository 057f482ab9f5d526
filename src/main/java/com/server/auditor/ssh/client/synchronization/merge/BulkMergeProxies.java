/*
 * Applies proxy records from a bulk sync to the local proxy table. deleteItems removes rows by
 * remote id, and both merge entry points use mergeDefaultTime. A ProxyDBModel is built from the
 * decoded content JSON or from the item's type, hostname and port, and then its identity link is
 * chosen. When identities are not synced and the proxy is not shared, the link on the existing
 * stored row is kept; otherwise the identity's server id is resolved to a local row id through the
 * identity table. The finished model is written by local id when present, else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand.ProxyCommandContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeProxies extends BulkDataMergeService<ProxyFullData> {

    private final ProxyDBAdapter mProxyDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeProxies(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            ProxyDBAdapter mProxyDBAdapter,
            IdentityDBAdapter mIdentityDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        this.mProxyDBAdapter = mProxyDBAdapter;
        this.mIdentityDBAdapter = mIdentityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id: deleteSet.getProxies()) {
            mProxyDBAdapter.removeItemByRemoteId(id);
        }
    }


    @Override
    public void mergeDefaultTime(ProxyFullData item) {
        // Null items are ignored.
        if (item == null) return;

        ProxyDBModel dbModel;

        String content = item.content;
        boolean isContentExists = content != null;

        // The identity reference is a server id wrapper; its int id is widened to long and stays
        // null when absent.
        WithRecourseId externalIdentityId = item.getIdentityId();
        Long identityRemoteId = null;

        if (externalIdentityId != null) {
            identityRemoteId = (long) (externalIdentityId.getId());
        }

        if (isContentExists) {
            ProxyCommandContent proxyCommandContent = jsonConverter.deserialize(ProxyCommandContent.Companion.getSerializer(), content);
            // The identity slot starts out holding the identity's server id; the linking step
            // below may overwrite it.
            dbModel = new ProxyDBModel(
              proxyCommandContent.getType(),
              proxyCommandContent.getHostname(),
              proxyCommandContent.getPort(),
              identityRemoteId,
              item.getId(),
              0,
              item.getUpdatedAt()
            );
            // The raw JSON is kept on the model with needUpdateContent set.
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            // A missing hostname becomes an empty string, in the plain-field branch only.
            String itemHostname = item.hostname;
            if (itemHostname == null) itemHostname = "";
            dbModel = new ProxyDBModel(
                    item.getType(),
                    itemHostname,
                    item.getPort(),
                    identityRemoteId,
                    item.getId(),
                    0,
                    item.getUpdatedAt()
            );
        }
        dbModel.setEncryptedWith(item.getEncryptedWith());

        // A null shared flag keeps the model's default, which the linking condition below then
        // reads.
        if (item.getShared() != null) {
            dbModel.setShared(item.getShared());
        }

        // Without identity sync, keep the identity already linked to the stored proxy
        if (!SyncServiceHelper.isIdentitySynced() && !dbModel.isShared()) {
            ProxyDBModel mergedModel;
            ProxyDBModel mergedRemoteDBModel = null;
            ProxyDBModel mergedLocalDBModel = null;

            // The stored row is looked up by local id when the item has one, else by server id, so
            // only one of the two lookups runs.
            Long localId = item.getLocalId();
            if (localId != null) {
                mergedLocalDBModel = mProxyDBAdapter.getItemByLocalId(localId);
            } else {
                mergedRemoteDBModel = mProxyDBAdapter.getItemByRemoteId(item.getId());
            }

            // Uses whichever lookup ran; if no stored row is found, the identity slot keeps its
            // initial value.
            if (mergedRemoteDBModel != null) {
                mergedModel = mergedRemoteDBModel;
            } else {
                mergedModel = mergedLocalDBModel;
            }

            if (mergedModel != null) {
                dbModel.setIdentityId(mergedModel.getIdentityId());
            }
        } else {
            // Applies to shared proxies, and to any proxy when identities are synced. It links to
            // the local identity row found by server id, or to nothing if that identity is not
            // stored. With no identity reference, the slot stays as constructed.
            if (identityRemoteId != null) {
                IdentityDBModel identityDBModel = mIdentityDBAdapter.getItemByRemoteId(identityRemoteId);
                if (identityDBModel != null) {
                    dbModel.setIdentityId(identityDBModel.getIdInDatabase());
                } else {
                    dbModel.setIdentityId(null);
                }
            }
        }

        // Same write path as the other merges: by server id when there is no local id, else by
        // local id narrowed to int.
        if (item.getLocalId() == null) {
            mProxyDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(item.getLocalId());
            mProxyDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(ProxyFullData item) {
        // First sync shares the default path.
        mergeDefaultTime(item);
    }

}
