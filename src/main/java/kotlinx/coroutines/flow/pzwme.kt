package kotlinx.coroutines.flow

/** Flow helper: drops a value equal to the one before it. */
object pzwme {
    @JvmStatic
    fun <T> pzwmb(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
