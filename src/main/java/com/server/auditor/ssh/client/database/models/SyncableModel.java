package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/**
 * A row of a synced table. Status 0 is in sync with the server, 1 is changed here and to be sent, 2
 * is deleted here. The content is the encrypted form of the row's fields, kept as the server sent it.
 */
public abstract class SyncableModel {

    private long idInDatabase = -1;
    private long idOnServer = -1;
    private String updatedAtTime;
    private int status;
    private String content;
    private boolean needUpdateContent;
    private Long encryptedWith;
    private boolean shared;

    public long getIdInDatabase() {
        return idInDatabase;
    }

    public void setIdInDatabase(long idInDatabase) {
        this.idInDatabase = idInDatabase;
    }

    public long getIdOnServer() {
        return idOnServer;
    }

    public void setIdOnServer(long idOnServer) {
        this.idOnServer = idOnServer;
    }

    public String getUpdatedAtTime() {
        return updatedAtTime;
    }

    public void setUpdatedAtTime(String updatedAtTime) {
        this.updatedAtTime = updatedAtTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNeedUpdateContent(boolean needUpdateContent) {
        this.needUpdateContent = needUpdateContent;
    }

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public void setEncryptedWith(Long encryptedWith) {
        this.encryptedWith = encryptedWith;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /** The row's columns, less its local id; subclasses add their own. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id_on_server", idOnServer);
        values.put("updated_at", updatedAtTime);
        values.put("status", status);
        values.put("content", content);
        values.put("need_update_content", needUpdateContent);
        values.put("encrypted_with", encryptedWith);
        values.put("shared", shared);
        return values;
    }
}
