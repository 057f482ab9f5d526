/*
 * Reads and deletes rows of the ssh_certificates table, each holding a certificate text tied to an
 * SSH key's local id.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

/** The SSH certificates. */
public class SshCertificateDBAdapter extends DbAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_certificates");
    }

    /** Removes the certificates of the key with that local id. */
    public void removeItemsBySshKeyId(long sshKeyId) {
        // The key id is bound to the ? placeholder rather than written into the SQL text. Rows
        // whose ssh_key_id equals it are removed, so one call can remove several certificates.
        delete("ssh_key_id = ?", sshKeyId);
    }

    @Override
    protected SshCertificateDBModel createItemFromCursor(Cursor cursor) {
        return new SshCertificateDBModel(cursor.getLong(cursor.getColumnIndexOrThrow("ssh_key_id")),
                string(cursor, "certificate"));
    }
}
