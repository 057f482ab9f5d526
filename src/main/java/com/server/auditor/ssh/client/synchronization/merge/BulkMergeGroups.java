/*
 * Applies synced groups to the local database. deleteItems removes groups by server id;
 * mergeDefaultTime builds a GroupDBModel either from the JSON content payload or from the plain
 * label, resolves the SSH config, Telnet config and parent group references from server ids to
 * local row ids, copies sync metadata, and writes the row by local id when the payload carries
 * one, otherwise by server id. A shared group also records that shared data exists through
 * WasDataSharedRepository. mergeFirstTime delegates to mergeDefaultTime, so both sync modes behave
 * the same.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group.GroupContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

import ui.WasDataSharedRepository;

public class BulkMergeGroups extends BulkDataMergeService<GroupFullData> {
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final GroupDBAdapter mGroupDBAdapter;
    private final JsonConverter jsonConverter;
    private final WasDataSharedRepository wasDataSharedRepository;

    public BulkMergeGroups(Encryptor encryptor, HashMap<Long, Encryptor> overrideKeyEncryptors,
                           SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter,
                           GroupDBAdapter groupDBAdapter,
                           JsonConverter jsonConverter, WasDataSharedRepository wasDataSharedRepository) {
        super(encryptor, overrideKeyEncryptors);
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        this.jsonConverter = jsonConverter;
        this.wasDataSharedRepository = wasDataSharedRepository;
    }

    @Override
    public void deleteItems(DeleteSet currentDeleteSet) {
        for (Long id : currentDeleteSet.getGroups()) {
            mGroupDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(GroupFullData groupFromChanges) {
        if (groupFromChanges == null) {
            return;
        }


        GroupDBModel groupDBModel;

        // These references hold server ids; a null reference leaves the matching field as the
        // constructor set it, while a reference that does not resolve to a local row sets the
        // field to null.
        WithRecourseId parentGroup = groupFromChanges.getParentGroupId();
        WithRecourseId sshConfig = groupFromChanges.getSshConfigId();
        WithRecourseId telnetConfig = groupFromChanges.getTelnetConfigId();

        // When content is present it wins over the plain label field: the label comes from the
        // deserialized GroupContent and the raw string is stored as is with the update flag set.
        if (groupFromChanges.content != null) {
            String content = groupFromChanges.content;
            GroupContent groupContent =
                    jsonConverter.deserialize(GroupContent.Companion.getSerializer(), content);
            groupDBModel = new GroupDBModel(groupContent.getLabel());
            groupDBModel.setContent(content);
            groupDBModel.setNeedUpdateContent(true);
        } else {
            groupDBModel = new GroupDBModel(groupFromChanges.label);
        }

        if (sshConfig != null) {
            SshRemoteConfigDBModel configDBModel = mSshConfigDBAdapter
                    .getItemByRemoteId(sshConfig.getId());
            if (configDBModel != null) {
                groupDBModel.setSshConfigId(configDBModel.getIdInDatabase());
            } else {
                groupDBModel.setSshConfigId(null);
            }
        }

        if (telnetConfig != null) {
            TelnetRemoteConfigDBModel configDBModel = mTelnetConfigDBAdapter
                    .getItemByRemoteId(telnetConfig.getId());
            if (configDBModel != null) {
                groupDBModel.setTelnetConfigId(configDBModel.getIdInDatabase());
            } else {
                groupDBModel.setTelnetConfigId(null);
            }
        }

        // Only groups already stored can be found as parents, so a child merged before its parent
        // gets a null parent link.
        if (parentGroup != null) {
            GroupDBModel parentGroupDBModel = mGroupDBAdapter.getItemByRemoteId(
                    parentGroup.getId());
            if (parentGroupDBModel != null) {
                groupDBModel.setParentGroupId(parentGroupDBModel.getIdInDatabase());
            } else {
                groupDBModel.setParentGroupId(null);
            }
        }
        groupDBModel.setEncryptedWith(groupFromChanges.getEncryptedWith());

        // Status 0 is written on every merge, as in the host and chain merges.
        groupDBModel.setIdOnServer(groupFromChanges.getId());
        groupDBModel.setUpdatedAtTime(groupFromChanges.getUpdatedAt());
        groupDBModel.setStatus(0);
        groupDBModel.setSharingMode(groupFromChanges.sharingMode);
        if (groupFromChanges.getShared() != null) {
            groupDBModel.setShared(groupFromChanges.getShared());
        }
        groupDBModel.setCredentialsMode(groupFromChanges.credentialsMode);

        // The existing row is found the same way the write below targets it: by local id when the
        // payload has one, otherwise by server id.
        GroupDBModel oldGroupDBModel = null;
        if (groupFromChanges.getLocalId() != null) {
            oldGroupDBModel = mGroupDBAdapter.getItemByLocalId(groupFromChanges.getLocalId());
        } else {
            oldGroupDBModel = mGroupDBAdapter.getItemByRemoteId(groupFromChanges.getId());
        }
        // For a shared group that arrives without a credentials mode, the stored mode is kept
        // instead of being wiped; e.g. stored mode set, incoming null, shared true keeps the
        // stored mode. Unshared groups always take the incoming value, even null.
        boolean shouldSaveOldCredentialsMode =
                oldGroupDBModel != null && groupDBModel.isShared() &&
                        groupDBModel.getCredentialsMode() == null;
        if (shouldSaveOldCredentialsMode) {
            groupDBModel.setCredentialsMode(oldGroupDBModel.getCredentialsMode());
        }

        // Only a shared group sets the marker; unshared groups never clear it here.
        if (groupDBModel.isShared()) {
            wasDataSharedRepository.markAsShared();
        }

        // A payload with a local id updates that local row, with the id narrowed to int for
        // editByLocalId; without one the row is edited by server id.
        if (groupFromChanges.getLocalId() == null) {
            mGroupDBAdapter.editByRemoteId(groupFromChanges.getId(), groupDBModel);
        } else {
            // The model's own local id is set to match the row being edited.
            groupDBModel.setIdInDatabase(groupFromChanges.getLocalId());
            mGroupDBAdapter.editByLocalId(groupFromChanges.getLocalId().intValue(), groupDBModel);
        }
    }

    @Override
    public void mergeFirstTime(GroupFullData groupFromChanges) {
        mergeDefaultTime(groupFromChanges);
    }
}
