package com.server.auditor.ssh.client.app;

import android.app.Application;

/** The app: sets up its services once, when it starts. */
public class SshClientApplication extends Application {
}
