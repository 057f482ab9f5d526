/*
 * Reads rows of the tags table back into TagDBModel objects, each built only from its label
 * column.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagDBModel;

/** The tags. */
public class TagDBAdapter extends DbAdapterAbstract<TagDBModel> {

    public TagDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tags");
    }

    @Override
    protected TagDBModel createItemFromCursor(Cursor cursor) {
        return new TagDBModel(string(cursor, "label"));
    }
}
