package core

import android.content.SharedPreferences

/** The settings that hold no secret: a SharedPreferences store. */
class InsensitiveKeyValueRepository(preferences: SharedPreferences) : SharedPreferences by preferences
