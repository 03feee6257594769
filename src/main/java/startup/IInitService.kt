package startup

/** A module set-up that the app-init task runs once at start (DRouter service). */
interface IInitService {
    fun init()
}
