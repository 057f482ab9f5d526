package com.server.auditor.ssh.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: a table per synced model. Every table has the local id, the server id,
 * the server time, the sync status, the encrypted content with its key set, and the shared flag;
 * references to other rows are local ids.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String COMMON_COLUMNS = "_id INTEGER PRIMARY KEY, id_on_server INTEGER, "
            + "updated_at TEXT, status INTEGER NOT NULL DEFAULT 0, content TEXT, "
            + "need_update_content INTEGER NOT NULL DEFAULT 0, encrypted_with INTEGER, "
            + "shared INTEGER NOT NULL DEFAULT 0";

    /** A connection of the history: made here and still to send, or loaded from the server's history into the cache. */
    private static final String HISTORY_COLUMNS = "title TEXT, username TEXT, host TEXT, port INTEGER, created_at TEXT, "
            + "device_id INTEGER";

    private static final String[][] TABLES = {
            {"hosts", "label TEXT, address TEXT, os_name TEXT, interaction_date INTEGER, backspace_legacy INTEGER, "
                    + "ssh_config_id INTEGER, telnet_config_id INTEGER, group_id INTEGER, credentials_mode TEXT"},
            {"groups", "label TEXT, ssh_config_id INTEGER, telnet_config_id INTEGER, parent_group_id INTEGER, "
                    + "sharing_mode TEXT, credentials_mode TEXT"},
            {"tags", "label TEXT"},
            {"tag_hosts", "tag_id INTEGER, host_id INTEGER"},
            {"identities", "username TEXT, password TEXT, label TEXT, is_visible INTEGER, ssh_key_id INTEGER, "
                    + "biometric_key_id INTEGER"},
            {"ssh_keys", "label TEXT, passphrase TEXT, private_key TEXT, public_key TEXT"},
            {"ssh_certificates", "ssh_key_id INTEGER, certificate TEXT"},
            {"ssh_configs", "color_scheme TEXT, charset TEXT, use_mosh INTEGER, agent_forwarding INTEGER, "
                    + "mosh_server_command TEXT, env_variables TEXT, port INTEGER, startup_snippet_id INTEGER, "
                    + "proxy_id INTEGER"},
            {"telnet_configs", "port INTEGER, color_scheme TEXT, charset TEXT, cursor_blink INTEGER"},
            {"ssh_config_identities", "config_id INTEGER, identity_id INTEGER"},
            {"telnet_config_identities", "config_id INTEGER, identity_id INTEGER"},
            {"shared_ssh_config_identities", "config_id INTEGER, identity_id INTEGER"},
            {"shared_telnet_config_identities", "config_id INTEGER, identity_id INTEGER"},
            {"proxies", "type TEXT, hostname TEXT, port INTEGER, identity_id INTEGER"},
            {"pf_rules", "host_id INTEGER, pf_type TEXT, bound_address TEXT, local_port INTEGER, hostname TEXT, "
                    + "remote_port INTEGER, label TEXT"},
            {"known_hosts", "hostnames TEXT, key TEXT, key_type TEXT, comment TEXT"},
            {"snippets", "label TEXT, script TEXT, auto_close INTEGER, script_structure TEXT, package_id INTEGER"},
            {"packages", "label TEXT"},
            {"snippet_hosts", "snippet_id INTEGER, host_id INTEGER"},
            {"chain_hosts", "ssh_config_id INTEGER, host_ids TEXT"},
            {"multi_keys", "name TEXT, username TEXT"},
            {"last_connections", HISTORY_COLUMNS},
            {"last_connections_cache", HISTORY_COLUMNS},
    };

    public DatabaseHelper(Context context) {
        super(context, "ssh_client.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE " + table[0] + " (" + COMMON_COLUMNS + ", " + table[1] + ")");
        }
        // The history as it is shown: the connections kept here and those loaded from the server. The two tables' local
        // ids can be the same, so a server entry's id here is its server id negated.
        db.execSQL("CREATE VIEW connections AS SELECT * FROM last_connections UNION ALL SELECT CAST(-id_on_server AS INTEGER), "
                + "id_on_server, updated_at, status, content, need_update_content, encrypted_with, shared, title, username, "
                + "host, port, created_at, device_id FROM last_connections_cache");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one so far.
    }
}
