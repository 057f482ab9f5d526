package device

import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import core.InsensitiveKeyValueRepository

/** The device a key-agreement sign-in registers. The backend here registers none. */
class MobileDeviceSource(helper: MobileDeviceHelper, store: InsensitiveKeyValueRepository)
