package com.server.auditor.ssh.client.synchronization.api.models

/** Describes this device to the backend's device registry. The backend here keeps no registry. */
class MobileDeviceHelper
