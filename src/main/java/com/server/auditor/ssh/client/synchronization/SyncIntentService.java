package com.server.auditor.ssh.client.synchronization;

/** The sync service. */
public class SyncIntentService {

    /** How a bulk is merged: the first bulk of an account, or any later one. */
    public enum MergeType {
        FirstMerge,
        DefaultMerge
    }
}
