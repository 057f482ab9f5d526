package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

/** The SSH certificates. */
public class SshCertificateDBAdapter extends DbAdapterAbstract<SshCertificateDBModel> {

    private final SQLiteOpenHelper helper;

    public SshCertificateDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_certificates");
        this.helper = helper;
    }

    /** Adds the item as a new row and returns its local id. */
    public long add(SshCertificateDBModel item) {
        return helper.getWritableDatabase().insert("ssh_certificates", null, item.toContentValues());
    }

    /** Removes the certificates of the key with that local id. */
    public void removeItemsBySshKeyId(long sshKeyId) {
        delete("ssh_key_id = ?", sshKeyId);
    }

    @Override
    protected SshCertificateDBModel createItemFromCursor(Cursor cursor) {
        return new SshCertificateDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("ssh_key_id")),
                string(cursor, "certificate"));
    }
}
