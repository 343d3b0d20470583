// Stands in for Anko Commons (org.jetbrains.anko, not on Maven Central): startActivity<T>() on a Context.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Takes no extras; Anko's version also accepts vararg Pair<String, Any?> params.
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
