// Stand-in for Firebase Remote Config (not served): no server and no fetch. The values are the
// in-app defaults the app sets with setDefaultsAsync(R.xml...), read from that XML resource
// (<defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>) through the Android
// Resources XML parser; fetchAndActivate succeeds at once with a completed Task; the getters return
// the default, or "" / 0 / false for a key without one (getLong reads a whole number, cutting a
// fraction; getBoolean is true for true/1/yes/y/on, in any case).
// Context: no call the app makes here carries one, so the running application is looked up when
// the defaults are set, through the framework's current-application accessor
// (android.app.ActivityThread.currentApplication() by reflection; Robolectric sets it up too).
package com.google.firebase.remoteconfig

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor() {

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    /** Nothing here fetches, so the fetch settings change nothing. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        defaults = try {
            parseDefaults(applicationContext(), resourceId)
        } catch (e: Exception) {
            Log.w(TAG, "cannot read the defaults resource 0x${Integer.toHexString(resourceId)}", e)
            emptyMap()
        }
        return Tasks.forResult(null)
    }

    /** Nothing to fetch: the defaults are already the active values. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: 0L

    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase()?.let { it in TRUE_WORDS } ?: false

    private fun value(key: String): String? = defaults[key]

    private fun parseDefaults(context: Context, resId: Int): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        context.resources.getXml(resId).use { parser ->
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        if (tag == "entry") { key = null; value = null }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        val k = key
                        if (parser.name == "entry" && !k.isNullOrEmpty()) result[k] = value ?: ""
                        tag = null
                    }
                }
                event = parser.next()
            }
        }
        return result
    }

    internal companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private val TRUE_WORDS = setOf("true", "1", "yes", "y", "on")

        val instance: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig() }

        /** The running application, as the framework knows it (also set up by Robolectric). */
        private fun applicationContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
