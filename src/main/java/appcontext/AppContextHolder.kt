package appcontext

import android.app.Application
import android.content.Context
import java.io.File

/** Holds the application context for code that has none at hand. */
object AppContextHolder {
    private var application: Application? = null

    /** The Application: the one passed to [init], else the process's current one. */
    val app: Application
        get() = application ?: Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application

    val context: Context get() = app
    val appContext: Context get() = app
    @get:JvmName("getAppContextUpper")
    val AppContext: Context get() = app

    /** Root folder of the key-value store; usable before [init]. */
    val rootDir: String get() = File(app.filesDir, "mmkv").absolutePath

    fun init(application: Application) {
        this.application = application
    }
}
