// Stand-in for Anko's intent helpers (not served here): startActivity<T>(extras).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

@PublishedApi
internal fun createIntent(context: Context, cls: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, cls)
    // Anko sets no flag here; this stub adds NEW_TASK outside an Activity.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Anko also accepts arrays, bundles and char sequences.
    for ((key, value) in params) when (value) {
        null -> intent.putExtra(key, null as Serializable?)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is Float -> intent.putExtra(key, value)
        is Double -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("Unsupported extra $key: ${value.javaClass.name}")
    }
    return intent
}
