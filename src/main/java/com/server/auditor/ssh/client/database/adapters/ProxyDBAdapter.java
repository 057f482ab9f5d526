/*
 * Reads rows of the proxies table back into ProxyDBModel objects.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/** The proxies. */
public class ProxyDBAdapter extends DbAdapterAbstract<ProxyDBModel> {

    public ProxyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "proxies");
    }

    @Override
    protected ProxyDBModel createItemFromCursor(Cursor cursor) {
        // The identity link is kept as a Long that may be null. The server id, status and update
        // time are passed as -1, 0 and null rather than read from the row.
        return new ProxyDBModel(string(cursor, "type"), string(cursor, "hostname"), intOrNull(cursor, "port"),
                longOrNull(cursor, "identity_id"), -1, 0, null);
    }
}
