package ui

import android.content.SharedPreferences

/** Remembers that the user's vault has held shared data. */
class WasDataSharedRepository(private val preferences: SharedPreferences) {

    fun markAsShared() {
        preferences.edit().putBoolean(KEY, true).apply()
    }

    private companion object {
        const val KEY = "was_data_shared"
    }
}
