/*
 * Reads rows of the known_hosts table back into KnownHostsDBModel objects.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

/** The known hosts. */
public class KnownHostsDBAdapter extends DbAdapterAbstract<KnownHostsDBModel> {

    public KnownHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "known_hosts");
    }

    @Override
    protected KnownHostsDBModel createItemFromCursor(Cursor cursor) {
        // id_on_server is read with getColumnIndexOrThrow, so a result set without that column
        // throws IllegalArgumentException. The status is passed as 0 instead of being read.
        return new KnownHostsDBModel(string(cursor, "hostnames"), string(cursor, "key"), string(cursor, "key_type"),
                string(cursor, "comment"), cursor.getLong(cursor.getColumnIndexOrThrow("id_on_server")), 0,
                string(cursor, "updated_at"));
    }
}
