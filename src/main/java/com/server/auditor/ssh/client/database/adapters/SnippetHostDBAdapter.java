/*
 * Reads rows of the snippet_hosts table, each pairing a snippet id with a host id.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;

/** The snippets attached to hosts. */
public class SnippetHostDBAdapter extends DbAdapterAbstract<SnippetHostDBModel> {

    public SnippetHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_hosts");
    }

    @Override
    protected SnippetHostDBModel createItemFromCursor(Cursor cursor) {
        // Both ids must be in the result set or getColumnIndexOrThrow throws. The remaining
        // constructor arguments are fixed at -1, null and 0.
        return new SnippetHostDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("snippet_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("host_id")), -1, null, 0);
    }
}
