package com.server.auditor.ssh.client.app;

import android.content.SharedPreferences;

/** What the app remembers about shared data. */
public class SharingSettings {

    private static final String CREDENTIALS_MODE_MIGRATED = "sharing_mode_migrated_to_credentials_mode";

    private final SharedPreferences preferences;

    public SharingSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** True once the groups' old sharing modes were turned into credentials modes. */
    public boolean isCredentialsModeMigrated() {
        return preferences.getBoolean(CREDENTIALS_MODE_MIGRATED, false);
    }

    public void setCredentialsModeMigrated() {
        preferences.edit().putBoolean(CREDENTIALS_MODE_MIGRATED, true).apply();
    }
}
