package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

/** The host chains, one per SSH config. */
public class ChainHostsDBAdapter extends DbAdapterAbstract<ChainHostsDBModel> {

    public ChainHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "chain_hosts");
    }

    /** Writes the chain of the SSH config with that local id, replacing the one it had. */
    public void editByConfigId(long sshConfigId, ContentValues values) {
        edit("ssh_config_id = ?", sshConfigId, values);
    }

    @Override
    protected ChainHostsDBModel createItemFromCursor(Cursor cursor) {
        return new ChainHostsDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("ssh_config_id")),
                string(cursor, "host_ids"), -1L, null, 0);
    }
}
