package locator

import androidx.core.util.Supplier
import di.InstanceCreator

/** DRouter's services, looked up by the interface they serve. */
object ServiceLocator {
    fun <T> get(service: Class<T>): Supplier<T> = Supplier { InstanceCreator(service).create() }
}
