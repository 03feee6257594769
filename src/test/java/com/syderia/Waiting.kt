package com.syderia

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's due tasks until [done] holds, for up to 5 s while background work goes on. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}

/** As [waitFor], for up to 10 s, with the looper's clock moving 50 ms a step, so delayed posts run too. */
fun waitWithClock(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    assertTrue(done())
}
