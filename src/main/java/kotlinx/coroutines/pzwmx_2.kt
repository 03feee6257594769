// The app's shrunk name for kotlinx.coroutines.CoroutineExceptionHandler, used by the TrueTime
// pieces (com.instacart.truetime.time.pzwmc_2).
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

interface pzwmx_2 : CoroutineExceptionHandler {
    fun pzwmat(throwable: Throwable, context: CoroutineContext)

    override fun handleException(context: CoroutineContext, exception: Throwable) = pzwmat(exception, context)

    companion object {
        @JvmField val pzwma: CoroutineContext.Key<CoroutineExceptionHandler> = CoroutineExceptionHandler
    }
}
