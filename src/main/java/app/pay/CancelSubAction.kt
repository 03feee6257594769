package app.pay

/** Cancels the subscription once the user has confirmed it. */
fun interface CancelSubAction {
    fun cancelSub()

    operator fun invoke() = cancelSub()
}
