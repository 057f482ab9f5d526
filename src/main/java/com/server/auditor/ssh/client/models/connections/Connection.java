package com.server.auditor.ssh.client.models.connections;

/** A connection as lists show it: its alias, its host and when it was made (as the app stores times). */
public interface Connection {
    String getCreatedAt();

    String getAlias();

    String getHost();
}
