package app.pay

import java.security.MessageDigest

internal object Md5Util {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
