package kotlinx.coroutines.flow

/** Flow helper: drops a value equal to the one before it. */
object Flows {
    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
