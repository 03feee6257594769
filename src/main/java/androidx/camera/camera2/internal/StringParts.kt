package androidx.camera.camera2.internal

/** Joins the parts into one string. */
object StringParts {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")
}
