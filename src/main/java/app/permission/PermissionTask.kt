package app.permission

/**
 * One step of a permission request. A step either launches its request, whose result calls
 * [proceed], or proceeds at once.
 */
abstract class PermissionTask(val builder: PermissionBuilder) {

    var next: PermissionTask? = null

    abstract fun run()

    abstract fun requestPermissions(permissions: List<String>)

    /** Runs the next step, or ends the request after the last one. */
    fun proceed() {
        next?.run() ?: builder.finish()
    }
}
