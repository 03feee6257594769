package flags

/** Process-wide switch that start-up turns on once the app is initialised. */
object AppFlags {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
