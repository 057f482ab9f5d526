/*
 * Reads rows of the tag_hosts table, each pairing a tag id with a host id.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;

/** The tags of hosts. */
public class TagHostDBAdapter extends DbAdapterAbstract<TagHostDBModel> {

    public TagHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tag_hosts");
    }

    @Override
    protected TagHostDBModel createItemFromCursor(Cursor cursor) {
        // Both ids are required columns for getColumnIndexOrThrow. The other constructor arguments
        // are fixed at -1, null and 0.
        return new TagHostDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("tag_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("host_id")), -1, null, 0);
    }
}
