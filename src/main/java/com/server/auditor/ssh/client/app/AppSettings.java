package com.server.auditor.ssh.client.app;

import android.content.Context;

import core.InsensitiveKeyValueRepository;

/** The app's settings, kept in SharedPreferences. The Application creates it once. */
public class AppSettings {

    private static AppSettings instance;

    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;

    private AppSettings(Context context) {
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(
                context.getSharedPreferences("settings", Context.MODE_PRIVATE));
    }

    public static void initialize(Context context) {
        instance = new AppSettings(context);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** Bulk sync answers are merged into the database unless this is turned off. */
    public boolean isBulkSyncEnabled() {
        return insensitiveKeyValueRepository.getBoolean("bulk_sync_enabled", true);
    }

    public SharingSettings getSharingSettings() {
        return new SharingSettings(insensitiveKeyValueRepository);
    }
}
