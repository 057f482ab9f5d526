/*
 * Reads rows of the ssh_keys table back into SshKeyDBModel objects.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

/** The SSH keys. */
public class SshKeyDBAdapter extends DbAdapterAbstract<SshKeyDBModel> {

    public SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_keys");
    }

    @Override
    protected SshKeyDBModel createItemFromCursor(Cursor cursor) {
        // The constructor order is label, passphrase, private key, public key. Swapping two of
        // these string columns would still compile but would mix up the fields.
        return new SshKeyDBModel(string(cursor, "label"), string(cursor, "passphrase"),
                string(cursor, "private_key"), string(cursor, "public_key"));
    }
}
