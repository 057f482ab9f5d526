package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The snippet package editor's arguments: the local id of the package to edit, -1 (the default) for a new one. */
class SnippetPackageEditorArgs(val packageId: Long = -1L) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SnippetPackageEditorArgs(bundle.getLong("packageId", -1L))
    }
}
