/*
 * Turns one string preference into `LiveData`. The listener is registered only while the
 * `LiveData` has active observers.
 */
package app.snippets.menu

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/** A SharedPreferences store whose values can be observed as LiveData. */
class LiveSharedPreferences(val preferences: SharedPreferences) {

    fun getStringLiveData(key: String, default: String): LiveData<String> =
        object : LiveData<String>(), SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onActive() {
                // The current value is read before the listener is registered, so a new observer
                // gets it at once. A stored null becomes the default.
                value = preferences.getString(key, default) ?: default
                preferences.registerOnSharedPreferenceChangeListener(this)
            }

            override fun onInactive() {
                preferences.unregisterOnSharedPreferenceChangeListener(this)
            }

            override fun onSharedPreferenceChanged(changed: SharedPreferences, changedKey: String?) {
                // A null key, which Android reports when the preferences are cleared, also
                // triggers a re-read.
                if (changedKey == key || changedKey == null) {
                    value = changed.getString(key, default) ?: default
                }
            }
        }
}
