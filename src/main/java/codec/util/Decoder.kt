package codec.util

import android.util.Base64

/** The key service sends its entry list Base64-encoded. */
object Decoder {
    @JvmStatic
    fun decode(data: String) = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}
