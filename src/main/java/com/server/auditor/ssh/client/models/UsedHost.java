package com.server.auditor.ssh.client.models;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.connections.Connection;

/** A connection of the history, as its screen shows it; its alias is the connection's title. */
public class UsedHost implements Connection {

    private final LastConnectionDbModel connection;

    public UsedHost(LastConnectionDbModel connection) {
        this.connection = connection;
    }

    public long getId() {
        return connection.getId();
    }

    /** The id of the server's history entry. */
    public Long getRemoteId() {
        return connection.getIdOnServer();
    }

    @Override
    public String getCreatedAt() {
        return connection.getCreatedAt();
    }

    @Override
    public String getAlias() {
        return connection.getTitle();
    }

    @Override
    public String getHost() {
        return connection.getHost();
    }
}
