package com.server.auditor.ssh.client.widget

/** Hears a KeyActionBottomSheet: when it opens, and when its user asks to close the screen behind it. */
interface KeyActionListener {
    fun onBottomSheetOpened()

    fun onCloseRequested()
}
