package kotlinx.coroutines

/*
 * The free-use allowance that the save and share buttons ask before the member page. Its own code is
 * hidden in the first commit; no free use is granted here, so only a VIP state passes those buttons.
 */

/** Whether a free use is left: never, so the purchase check stays in force. */
fun pzwmae_2.pzwmd(): Boolean = false

/** Takes one free use: there is none to take. */
fun pzwmae_2.pzwma() {}

/** Ends the allowance check after either branch: nothing is held. */
fun pzwmae_2.pzwmf() {}
