package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;

/**
 * A connection of the history: its title, user name, host and port, when it was made (as the app
 * stores times) and the device it was made on. Its server id is that of the server's history entry.
 */
public class LastConnectionDbModel extends SyncableModel {

    private final String title;
    private final String userName;
    private final String host;
    private final Integer port;
    private String createdAt;
    private Long deviceId;

    public LastConnectionDbModel(String title, String userName, String host, Integer port, String createdAt) {
        this.title = title;
        this.userName = userName;
        this.host = host;
        this.port = port;
        this.createdAt = createdAt;
    }

    /** The connection that a history entry of the server describes. */
    public LastConnectionDbModel(HistoryApiModel model) {
        this(model.getTitle(), model.getUsername(), model.getHost(), model.getPort(), null);
    }

    /** The local id. */
    public long getId() {
        return getIdInDatabase();
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("username", userName);
        values.put("host", host);
        values.put("port", port);
        values.put("created_at", createdAt);
        values.put("device_id", deviceId);
        return values;
    }
}
