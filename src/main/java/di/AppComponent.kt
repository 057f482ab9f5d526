package di

import app.snippets.menu.LiveSharedPreferences
import com.server.auditor.ssh.client.app.AppSettings
import json.JsonConverter
import ui.WasDataSharedRepository

/** The app's shared components; the Application makes them once, when it starts. */
object AppComponent {

    val instance get() = this

    lateinit var json: JsonConverter
        private set

    lateinit var liveSharedPreferences: LiveSharedPreferences
        private set

    lateinit var wasDataSharedRepository: WasDataSharedRepository
        private set

    fun initialize(settings: AppSettings) {
        json = JsonConverter()
        liveSharedPreferences = LiveSharedPreferences(settings.insensitiveKeyValueRepository)
        wasDataSharedRepository = WasDataSharedRepository(settings.insensitiveKeyValueRepository)
    }
}
