package settings

import com.server.auditor.ssh.client.app.AppSettings

/** What a key-agreement sign-in keeps in the settings. The backend here leaves only the API key to keep. */
class SignInSettings(settings: AppSettings)
