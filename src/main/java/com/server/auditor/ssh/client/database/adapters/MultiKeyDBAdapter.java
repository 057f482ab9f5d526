/*
 * Reads rows of the multi_keys table back into MultiKeyDBModel objects.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

/** The multi-keys. */
public class MultiKeyDBAdapter extends DbAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "multi_keys");
    }

    @Override
    protected MultiKeyDBModel createItemFromCursor(Cursor cursor) {
        // The server id comes straight from id_on_server, which must be in the result set or
        // getColumnIndexOrThrow throws. The status is fixed at 0 rather than read.
        return new MultiKeyDBModel(string(cursor, "name"), string(cursor, "username"),
                cursor.getLong(cursor.getColumnIndexOrThrow("id_on_server")), string(cursor, "updated_at"), 0);
    }
}
