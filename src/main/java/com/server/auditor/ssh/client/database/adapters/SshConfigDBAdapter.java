/*
 * Rebuilds SshRemoteConfigDBModel objects from rows of the ssh_configs table by creating an empty
 * config and setting each field from its column.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

/** The SSH configs. */
public class SshConfigDBAdapter extends DbAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_configs");
    }

    @Override
    protected SshRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        // Every field is set through a setter after the no-argument constructor. A column added to
        // the table needs its own line here to be read back.
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setColorScheme(string(cursor, "color_scheme"));
        config.setCharset(string(cursor, "charset"));
        // The two flags use boolOrNull and the port uses intOrNull, so they are read as objects
        // rather than primitives. The column names agent_forwarding and env_variables differ from
        // their setter names.
        config.setUseMosh(boolOrNull(cursor, "use_mosh"));
        config.setUseAgentForwarding(boolOrNull(cursor, "agent_forwarding"));
        config.setMoshServerCommand(string(cursor, "mosh_server_command"));
        config.setEnvironmentVariables(string(cursor, "env_variables"));
        config.setPort(intOrNull(cursor, "port"));
        config.setStartupSnippetId(longOrNull(cursor, "startup_snippet_id"));
        config.setProxyId(longOrNull(cursor, "proxy_id"));
        return config;
    }
}
