package androidx.camera.camera2.internal

/** Joins the parts into one string. */
object pzwmam_2 {
    @JvmStatic
    fun pzwma(vararg parts: String): String = parts.joinToString("")
}
