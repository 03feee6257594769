/*
 * Checks that FileLocationStore keeps primary and secondary across a new singleton. The values are
 * set on one instance, the cached instance is cleared, and they are read back from the next
 * instance getInstance creates. Because nothing stays in memory, they must come from storage.
 */
package com.baidu.location.storage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileLocationStoreTest {
    @Test
    fun valuesOutliveARestart() {
        FileLocationStore.getInstance().apply {
            primary = 1_700_000_000_123L
            secondary = 42L
        }
        FileLocationStore.instance = null // a new process starts with no store

        val store = FileLocationStore.getInstance()
        assertEquals(1_700_000_000_123L, store.primary)
        assertEquals(42L, store.secondary)
    }
}
