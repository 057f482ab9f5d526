package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

/** The SSH keys. */
public class SshKeyDBAdapter extends DbAdapterAbstract<SshKeyDBModel> {

    private final SQLiteOpenHelper helper;

    public SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_keys");
        this.helper = helper;
    }

    /** Adds the item as a new row and returns its local id. */
    public long add(SshKeyDBModel item) {
        return helper.getWritableDatabase().insert("ssh_keys", null, item.toContentValues());
    }

    @Override
    protected SshKeyDBModel createItemFromCursor(Cursor cursor) {
        return new SshKeyDBModel(string(cursor, "label"), string(cursor, "passphrase"),
                string(cursor, "private_key"), string(cursor, "public_key"));
    }
}
