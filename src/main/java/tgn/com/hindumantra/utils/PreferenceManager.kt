package tgn.com.hindumantra.utils

import android.content.Context

/**
 * The app's settings; a getter returns null for a key that was never stored.
 */
class PreferenceManager(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * The contains check tells an unset key apart from a stored 0f, which getFloat's default would
     * hide.
     */
    fun getFloat(key: String): Float? =
        if (preferences.contains(key)) preferences.getFloat(key, 0f) else null

    fun setFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
