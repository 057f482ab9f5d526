/*
 * Turns rows of the identities table into IdentityDBModel objects through the base adapter's
 * column helpers.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

/** The identities. */
public class IdentityDBAdapter extends DbAdapterAbstract<IdentityDBModel> {

    public IdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "identities");
    }

    @Override
    protected IdentityDBModel createItemFromCursor(Cursor cursor) {
        // Only the username, password, label and visibility come from the row. The server id,
        // status, update time and encryptedWith are given the fixed values -1, 0, null and null.
        IdentityDBModel identity = new IdentityDBModel(string(cursor, "username"), string(cursor, "password"),
                string(cursor, "label"), -1, 0, null, bool(cursor, "is_visible"), null);
        identity.setSshKeyId(longOrNull(cursor, "ssh_key_id"));
        identity.setBiometricKeyId(longOrNull(cursor, "biometric_key_id"));
        return identity;
    }
}
