/*
 * Applies port-forwarding rules from a bulk sync to the local rule table. deleteItems removes rows
 * by remote id, and mergeFirstTime and mergeDefaultTime share one path. That path drops items with
 * no host reference and looks up the host by its server id. When the host is found, it builds a
 * RuleDBModel tied to that host's local row id. Rule fields come from the decoded content JSON
 * when present, else from the item's plain fields, and the model is written by local id when the
 * item has one, otherwise by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule.PortForwardingRuleContent;

import json.JsonConverter;

import java.util.HashMap;

import crypto.Encryptor;

public class BulkMergeRule extends BulkDataMergeService<RuleFullData> {

    private final HostsDBAdapter mHostsDBAdapter;
    private final PFRulesDBAdapter mPfRulesDBAdapter;
    private final JsonConverter jsonConverter;

    public BulkMergeRule(
            Encryptor remoteEncryptor,
            HashMap<Long, Encryptor> teamEncryptors,
            HostsDBAdapter hostsDBAdapter,
            PFRulesDBAdapter pfRulesDBAdapter,
            JsonConverter jsonConverter
    ) {
        super(remoteEncryptor, teamEncryptors);
        mHostsDBAdapter = hostsDBAdapter;
        mPfRulesDBAdapter = pfRulesDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each id listed for port-forwarding rules is treated as a server id.
        for (Long id: deleteSet.getPfRules()) {
            mPfRulesDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(RuleFullData item) {
        // A rule without a host reference cannot be attached to a host row, so it is dropped just
        // like a null item.
        if (item == null || item.getHostId() == null) return;

        RuleDBModel dbModel;
        String content = item.content;
        boolean isContentExists = content != null;

        HostDBModel currentDBHost;

        // The host's server id is an int here and goes straight to the host lookup.
        int remoteHostId = item.getHostId().getId();

        currentDBHost = mHostsDBAdapter.getItemByRemoteId(remoteHostId);

        // Rules are merged only when their host is already stored locally
        if (currentDBHost != null) {
            if (isContentExists) {
                PortForwardingRuleContent ruleContent = jsonConverter.deserialize(PortForwardingRuleContent.Companion.getSerializer(), content);
                // Arguments are the local host row id, type, bound address, local port, target
                // host, remote port, then -1L, the rule's server id, 0 and the label; the -1L and
                // 0 are the same in both branches.
                dbModel = new RuleDBModel(
                        currentDBHost.getIdInDatabase(),
                        ruleContent.getPfType(),
                        ruleContent.getBoundAddress(),
                        ruleContent.getLocalPort(),
                        ruleContent.getHostname(),
                        ruleContent.getRemotePort(),
                        -1L,
                        item.getId(),
                        0,
                        ruleContent.getLabel()
                );
                // The raw JSON is kept on the model with needUpdateContent set.
                dbModel.setContent(content);
                dbModel.setNeedUpdateContent(true);
            } else {
                dbModel = new RuleDBModel(
                        currentDBHost.getIdInDatabase(),
                        item.getType(),
                        item.getBoundAddress(),
                        item.getLocalPort(),
                        item.host,
                        item.getRemotePort(),
                        -1L,
                        item.getId(),
                        0,
                        item.label
                );
            }

            // Set after construction because neither constructor call passes a timestamp.
            dbModel.setUpdatedAtTime(item.getUpdatedAt());
            // A null shared flag becomes false, so the model never keeps a default for it.
            dbModel.setShared(item.getShared() != null && item.getShared());
            dbModel.setEncryptedWith(item.getEncryptedWith());

            if (item.getShared() != null) {
                dbModel.setShared(item.getShared());
            }

            // Without a local id the row is found by server id; otherwise the model takes the
            // local id, narrowed to int for editByLocalId.
            if (item.getLocalId() == null) {
                mPfRulesDBAdapter.editByRemoteId(item.getId(), dbModel);
            } else {
                dbModel.setIdInDatabase(item.getLocalId());
                mPfRulesDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
            }
        }
    }

    @Override
    public void mergeFirstTime(RuleFullData item) {
        // First sync shares the default path.
        mergeDefaultTime(item);
    }

}
