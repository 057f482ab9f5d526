/*
 * Applies identities received from a bulk sync to the local identity table. deleteItems removes
 * rows by remote id. Both merge entry points build one IdentityDBModel from the incoming item and
 * write it by local id when the item carries one, otherwise by remote id. The model is built from
 * the decoded content JSON when content is present, else from the item's plain fields, and its SSH
 * key link is resolved through the SSH key table. Before writing, the stored row's biometric key
 * id is read back so that an update with no linked SSH key keeps it.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity.IdentityContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeIdentities extends BulkDataMergeService<IdentityFullData> {

    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeIdentities(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            SshKeyDBAdapter sshKeyDBAdapter,
            IdentityDBAdapter identityDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each id listed for identities is treated as a server id, not a local row id.
        for (Long id: deleteSet.getIdentities()) {
            mIdentityDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(IdentityFullData item) {
        // A null item is skipped without touching the database.
        if (item == null) return;

        IdentityDBModel dbModel = initDBModel(item);

        // Items without a local id are matched to stored rows by their server id; items with one
        // are matched by that local row id.
        if (item.getLocalId() == null) {
          IdentityDBModel merged = mIdentityDBAdapter.getItemByRemoteId(item.getId());
            // Keep the stored biometric key unless an SSH key is linked now
            if (merged != null && merged.getBiometricKeyId() != null) {
                if (dbModel.getSshKeyId() == null) dbModel.setBiometricKeyId(merged.getBiometricKeyId());
            }
            mIdentityDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            IdentityDBModel merged = mIdentityDBAdapter.getItemByLocalId(item.getLocalId());
            // Same rule as the remote-id branch, but here the stored biometric key id is copied
            // even when it is null.
            if (merged != null && dbModel.getSshKeyId() == null) dbModel.setBiometricKeyId(merged.getBiometricKeyId());
            // The local id is set on the model and also passed to editByLocalId, which takes an
            // int, hence intValue.
            dbModel.setIdInDatabase(item.getLocalId());
            mIdentityDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(IdentityFullData item) {
        // First-time and later merges share one path for identities.
        mergeDefaultTime(item);
    }

    private IdentityDBModel initDBModel(IdentityFullData identity) {
        Long sshKeyRemoteId;
        IdentityDBModel dbModel;

        // The SSH key reference arrives as a server id wrapper; its int id is widened to long, or
        // stays null when the identity has no key.
        WithRecourseId sshKeyExternalId = identity.getSshKeyId();
        sshKeyRemoteId = sshKeyExternalId != null ? (long) sshKeyExternalId.getId() : null;

        // When present, content is a JSON string whose username, password, label and visibility
        // are used instead of the item's plain fields.
        String content = identity.content;
        if (content != null) {
            IdentityContent identityContent = jsonConverter.deserialize(IdentityContent.Companion.getSerializer(), content);
                dbModel = new IdentityDBModel(
                    identityContent.getUsername(),
                    identityContent.getPassword(),
                    identityContent.getLabel(),
                    identity.getId(),
                    0,
                    identity.getUpdatedAt(),
                    identityContent.isVisible(),
                    identity.getEncryptedWith()
            );
            // The raw content is stored alongside the decoded fields, with needUpdateContent set.
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new IdentityDBModel(
                    identity.username,
                    identity.password,
                    identity.label,
                    identity.getId(),
                    0,
                    identity.getUpdatedAt(),
                    identity.isVisible(),
                    identity.getEncryptedWith()
            );
        }

        // A missing shared flag leaves the model's own default in place.
        if (identity.getShared() != null) {
            dbModel.setShared(identity.getShared());
        }

        // With a key reference, a stored key is linked by its local row id and the biometric key
        // id is cleared, which the merge methods then leave null. An unknown key leaves the link
        // null. Without a reference, the SSH key id stays as the constructor set it.
        if (sshKeyRemoteId != null) {
            SshKeyDBModel sshKey = mSshKeyDBAdapter.getItemByRemoteId(sshKeyRemoteId);
            if (sshKey != null) {
                dbModel.setSshKeyId(sshKey.getIdInDatabase());
                dbModel.setBiometricKeyId(null);
            } else {
                dbModel.setSshKeyId(null);
            }
        }

        return dbModel;
    }

}
