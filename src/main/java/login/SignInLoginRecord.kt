package login

import com.server.auditor.ssh.client.app.AppSettings
import core.InsensitiveKeyValueRepository

/** Records the device's sign-ins for the backend's key agreement. The backend here asks for none. */
class SignInLoginRecord(store: InsensitiveKeyValueRepository, settings: AppSettings)
