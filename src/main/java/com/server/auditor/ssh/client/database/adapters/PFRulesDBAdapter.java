/*
 * Rebuilds port-forwarding rules from rows of the pf_rules table.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.RuleDBModel;

/** The port-forwarding rules. */
public class PFRulesDBAdapter extends DbAdapterAbstract<RuleDBModel> {

    public PFRulesDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "pf_rules");
    }

    @Override
    protected RuleDBModel createItemFromCursor(Cursor cursor) {
        // Ports go through intOrNull and stay Integer in the model. The local id, server id and
        // status are given -1, -1 and 0. host_id must be in the result set or
        // getColumnIndexOrThrow throws.
        return new RuleDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("host_id")), string(cursor, "pf_type"),
                string(cursor, "bound_address"), intOrNull(cursor, "local_port"), string(cursor, "hostname"),
                intOrNull(cursor, "remote_port"), -1, -1, 0, string(cursor, "label"));
    }
}
