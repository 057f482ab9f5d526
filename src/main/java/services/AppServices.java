package services;

import android.content.Context;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

/** The app's services. The Application makes it once, after the settings. */
public class AppServices {

    private static AppServices instance;

    private final SyncServiceHelper syncServiceHelper = new SyncServiceHelper();

    public static void initialize(Context context) {
        instance = new AppServices();
    }

    public static AppServices getInstance() {
        return instance;
    }

    public SyncServiceHelper getSyncServiceHelper() {
        return syncServiceHelper;
    }
}
