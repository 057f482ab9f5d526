/*
 * Reads rows of the last_connections_cache table as LastConnectionDbModel objects, sharing one row
 * reader with LastConnectionDBAdapter.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/** The pages of the server's history loaded so far, decrypted. */
public class LastConnectionCacheDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionCacheDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "last_connections_cache");
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        // Both history tables go through readConnection, so its columns must exist in this table
        // too, and any change to it applies here as well.
        return LastConnectionDBAdapter.readConnection(cursor);
    }
}
