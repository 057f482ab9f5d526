/*
 * Applies synced hosts to the local database. deleteItems removes hosts by server id;
 * mergeDefaultTime builds a HostDBModel either from the JSON content payload or from the plain
 * fields (label, address, OS name, interaction date, backspace type), then resolves the SSH
 * config, Telnet config and group references to local row ids, copies sync metadata, and writes by
 * local id when present, otherwise by server id. A failure while building the model from content,
 * or in the model constructor, is logged and the host is skipped without any write. mergeFirstTime
 * delegates to mergeDefaultTime.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import android.text.TextUtils;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host.HostContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import json.JsonConverter;

import logging.ErrorLogger;

import java.util.HashMap;

import app.snippets.menu.DateFormatter;

import crypto.Encryptor;

import vg.OsTypes;

public class BulkMergeHosts extends BulkDataMergeService<HostFullData> {
    private final HostsDBAdapter mHostsDBAdapter;
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final GroupDBAdapter mGroupDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeHosts(Encryptor encryptor, HashMap<Long, Encryptor> overrideKeyEncryptors,
                          HostsDBAdapter hostsDBAdapter, SshConfigDBAdapter sshConfigDBAdapter,
                          TelnetConfigDBAdapter telnetConfigDBAdapter, GroupDBAdapter groupDBAdapter,
                          JsonConverter jsonConverter) {
        super(encryptor, overrideKeyEncryptors);
        mHostsDBAdapter = hostsDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet currentDeleteSet) {
        for (Long hostId : currentDeleteSet.getHosts()) {
            mHostsDBAdapter.removeItemByRemoteId(hostId);
        }
    }

    @Override
    public void mergeDefaultTime(HostFullData hostFromChanges) {
        if (hostFromChanges == null) {
            return;
        }

        HostDBModel hostDBModel;

        // A non-null content string chooses the content branch; every other field is then read
        // from the deserialized HostContent.
        String content = hostFromChanges.content;
        boolean hasContent = content != null;

        WithRecourseId sshConfig = hostFromChanges.getSshConfig();
        WithRecourseId telnetConfig = hostFromChanges.getTelnetConfig();
        WithRecourseId group = hostFromChanges.getGroup();

        if (hasContent) {
            // Deserialization, OS parsing, date parsing and the backspace comparison all sit in
            // one try, so any exception among them, such as a null backspace value, logs and skips
            // this host.
            try {
                HostContent hostContent =
                        jsonConverter.deserialize(HostContent.Companion.getSerializer(), content);
                hostDBModel = new HostDBModel(hostContent.getLabel(), hostContent.getAddress());
                // The OS name has to match an OsModelType constant name exactly, since valueOf is
                // case-sensitive; an empty, null or unmatched name falls back to none, e.g. a name
                // differing only in letter case.
                if (!TextUtils.isEmpty(hostContent.getOsName())) {
                    try {
                        hostDBModel.setOsModelType(OsTypes.OsModelType
                                .valueOf(hostContent.getOsName()));
                    } catch (IllegalArgumentException ex) {
                        hostDBModel.setOsModelType(OsTypes.OsModelType.none);
                    }
                } else {
                    hostDBModel.setOsModelType(OsTypes.OsModelType.none);
                }

                hostDBModel.setInteractionDate(DateFormatter.parse(hostContent.getInteractionDate()));
                // The backspace flag is true only for the exact string "legacy"; any other value
                // gives false.
                hostDBModel.setBackspaceType(hostContent.getBackspace().equals("legacy"));
                hostDBModel.setContent(content);
                hostDBModel.setNeedUpdateContent(true);
            } catch (Exception ex) {
                ErrorLogger.INSTANCE.logException(ex);
                return;
            }
        } else {
            // In the plain-field branch only the constructor is inside the try; the OS, date and
            // backspace lines below it are not.
            try {
                hostDBModel = new HostDBModel(hostFromChanges.label, hostFromChanges.address);
            } catch (Exception ex) {
                ErrorLogger.INSTANCE.logException(ex);
                return;
            }
            if (!TextUtils.isEmpty(hostFromChanges.getOsName())) {
                try {
                    hostDBModel.setOsModelType(OsTypes.OsModelType
                            .valueOf(hostFromChanges.getOsName()));
                } catch (IllegalArgumentException ex) {
                    hostDBModel.setOsModelType(OsTypes.OsModelType.none);
                }
            } else {
                hostDBModel.setOsModelType(OsTypes.OsModelType.none);
            }

            hostDBModel.setInteractionDate(DateFormatter.parse(hostFromChanges.getInteractionDate()));
            hostDBModel.setBackspaceType(hostFromChanges.getBackspaceType().equals("legacy"));
        }

        // Unlike groups, a null reference resets the link, while a reference that does not resolve
        // locally leaves the value the constructor set.
        if (sshConfig != null) {
            SshRemoteConfigDBModel configDBModel = mSshConfigDBAdapter
                    .getItemByRemoteId(sshConfig.getId());
            if (configDBModel != null) {
                hostDBModel.setSshConfigId(configDBModel.getIdInDatabase());
            }
        } else {
            hostDBModel.resetSshConfigId();
        }

        if (telnetConfig != null) {
            TelnetRemoteConfigDBModel configDBModel = mTelnetConfigDBAdapter
                    .getItemByRemoteId(telnetConfig.getId());
            if (configDBModel != null) {
                hostDBModel.setTelnetConfigId(configDBModel.getIdInDatabase());
            }
        } else {
            hostDBModel.resetTelnetConfigId();
        }

        // The group link is cleared both when the reference is absent and when the group is not
        // stored locally.
        if (group != null) {
            GroupDBModel groupDBModel = mGroupDBAdapter.getItemByRemoteId(group.getId());
            if (groupDBModel != null) {
                hostDBModel.setGroupId(groupDBModel.getIdInDatabase());
            } else {
                hostDBModel.resetGroupId();
            }
        } else {
            hostDBModel.resetGroupId();
        }

        hostDBModel.setEncryptedWith(hostFromChanges.getEncryptedWith());
        hostDBModel
                .setIdOnServer(hostFromChanges.getId());
        hostDBModel.setUpdatedAtTime(hostFromChanges.getUpdatedAt());

        if (hostFromChanges.getShared() != null) {
            hostDBModel.setShared(hostFromChanges.getShared());
        }
        hostDBModel.setCredentialsMode(hostFromChanges.credentialsMode);

        // The previous row is looked up by local id when given; otherwise only a non-negative
        // server id is looked up, so with a negative id the old model stays null and no
        // credentials mode is carried over.
        HostDBModel oldHostModel = null;
        if (hostFromChanges.getLocalId() != null) {
            oldHostModel = mHostsDBAdapter.getItemByLocalId(hostFromChanges.getLocalId());
        } else if (hostFromChanges.getId() >= 0) {
            oldHostModel = mHostsDBAdapter.getItemByRemoteId(hostFromChanges.getId());
        }
        // A shared host that arrives without a credentials mode keeps the stored one; e.g. stored
        // mode set, incoming null, shared true keeps the stored mode. Unshared hosts take the
        // incoming value as is.
        boolean shouldSaveOldCredentialsMode =
                oldHostModel != null && hostDBModel.isShared() &&
                        hostDBModel.getCredentialsMode() == null;
        if (shouldSaveOldCredentialsMode) {
            hostDBModel.setCredentialsMode(oldHostModel.getCredentialsMode());
        }
        // Status is set to 0 just before the write, the same value written by the group and chain
        // merges.
        hostDBModel.setStatus(0);


        // A local id in the payload selects the local row, narrowed to int for editByLocalId;
        // otherwise the row is edited by server id.
        if (hostFromChanges.getLocalId() == null) {
            mHostsDBAdapter.editByRemoteId(hostFromChanges.getId(), hostDBModel);
        } else {
            hostDBModel.setIdInDatabase(hostFromChanges.getLocalId());
            mHostsDBAdapter.editByLocalId(hostFromChanges.getLocalId().intValue(), hostDBModel);
        }
    }

    @Override
    public void mergeFirstTime(HostFullData hostFromChanges) {
        // First-time and later syncs take the same path.
        mergeDefaultTime(hostFromChanges);
    }
}
