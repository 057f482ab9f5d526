/*
 * Migrates each group that still has only the old sharing mode. Groups and hosts are read once,
 * and every such group is changed before any flag is set. The migrated flag is written only after
 * the loop, so a run that throws partway is repeated on the next call. A repeated run skips groups
 * that already have a credentials mode.
 */
package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.app.SharingSettings;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;

import java.util.List;

/**
 * Moves the groups' old sharing mode into the credentials mode that replaced it, once. A group
 * changed so is sent to the server; its hosts without a credentials mode take the group's here.
 */
public class MigrateSharingModeToCredentialsMode {

    private final GroupApiAdapter groupApiAdapter;
    private final HostsDBAdapter hostsDBAdapter;
    private final SharingSettings sharingSettings;

    public MigrateSharingModeToCredentialsMode(GroupApiAdapter groupApiAdapter, HostsDBAdapter hostsDBAdapter,
                                               SharingSettings sharingSettings) {
        this.groupApiAdapter = groupApiAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
        this.sharingSettings = sharingSettings;
    }

    public void migrate() {
        if (sharingSettings.isCredentialsModeMigrated()) {
            return;
        }
        // Hosts are read once, before the loop. A host changed for one group keeps its new mode in
        // this list, so the null check below stops a later group from overwriting it.
        List<HostDBModel> hosts = hostsDBAdapter.getItemListWhichNotDeleted();
        for (GroupDBModel group : groupApiAdapter.getItemListWhichNotDeleted()) {
            if (group.getCredentialsMode() != null || group.getSharingMode() == null) {
                continue;
            }
            group.setCredentialsMode(group.getSharingMode());
            groupApiAdapter.putItem(group);
            for (HostDBModel host : hosts) {
                Long groupId = host.getGroupId();
                // A host belongs to the group when its group id equals the group's local id, not
                // its server id.
                if (groupId != null && groupId == group.getIdInDatabase() && host.getCredentialsMode() == null) {
                    host.setCredentialsMode(group.getSharingMode());
                    // Unlike the group, the host is written directly rather than through putItem,
                    // so its status is not set to 1 here.
                    hostsDBAdapter.editByLocalId((int) host.getIdInDatabase(), host);
                }
            }
        }
        sharingSettings.setCredentialsModeMigrated();
    }
}
