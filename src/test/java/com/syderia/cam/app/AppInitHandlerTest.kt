/*
 * Drives the /task/app/init route and checks its effect on Pay's product table and on the sticky
 * ConfigLoadedEvent. setUp resets MMKV storage, the owned products, sticky events and the config
 * URL. serveConfig starts a local HTTP server whose /config reply, after an optional delay,
 * becomes the config URL. The local waitFor polls in real time because the init work finishes in
 * the background.
 */
package com.syderia.cam.app

import app.pay.Sku
import appcontext.AppContextHolder
import appconfig.AppSettings
import com.didi.drouter.router.Request
import com.sun.net.httpserver.HttpServer
import com.syderia.biz.export.app.ConfigLoadedEvent
import com.tencent.mmkv.MMKV
import com.tools.pay.Pay
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppInitHandlerTest {
    private var server: HttpServer? = null

    @Before
    fun setUp() {
        MMKV.initialize(AppContextHolder.rootDir)
        Pay.ownedProducts = emptyMap()
        EventBus.getDefault().removeAllStickyEvents()
        AppSettings.getInstance().configUrl = ""
        AppSettings.getInstance().ntpHost = "127.0.0.1:1" // nothing answers there: the time sync fails over
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    private fun runInit() = Request.build("/task/app/init").start(RuntimeEnvironment.getApplication())

    /**
     * Checks the condition once more after time is up, so a condition met at the very end still
     * counts.
     */
    private fun waitFor(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    private fun serveConfig(body: String, delayMs: Long = 0) {
        // Port 0 lets the system choose a free port; the chosen port is read back when the config
        // URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/config") { exchange ->
                Thread.sleep(delayMs)
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        AppSettings.getInstance().configUrl = "http://127.0.0.1:${server!!.address.port}/config"
    }

    /**
     * Product ids listed for a page, in order; a page with no entry gives an empty list.
     */
    private fun productIds(page: String) = Pay.ownedProducts[page].orEmpty().map(Sku::getProductId)

    @Test
    fun initFillsSkuConfigFromAsset() {
        runInit()

        assertTrue(waitFor(5000) { Pay.ownedProducts.isNotEmpty() })
        // With no config URL, the table holds the built-in products: two for page1 and one for
        // page2.
        assertEquals(listOf("vip_month", "vip_forever"), productIds("page1"))
        assertEquals(listOf("vip_month"), productIds("page2"))
    }

    @Test
    fun initLoadsRemoteConfigThenPostsEvent() {
        serveConfig("""{"page1":[{"productId":"remote_year","days":365,"priceType":2}]}""")
        // The first request loads the HTTP classes, which can take longer than the init task's 1.5 s.
        runBlocking { ConfigLoader.loadConfig() }
        // Clears what the warm-up call loaded, so the table checked below comes from the init run
        // itself.
        Pay.ownedProducts = emptyMap()

        runInit()

        assertTrue(waitFor(5000) { EventBus.getDefault().getStickyEvent(ConfigLoadedEvent::class.java) != null })
        assertEquals(listOf("remote_year"), productIds("page1"))
        // The days field from the served JSON reaches the product that findProduct returns.
        assertEquals(365, Pay.findProduct("remote_year")?.days)
    }

    @Test
    fun slowConfigStillPostsEventAfterTimeout() {
        // The server replies after 4 s, but the test waits only 3 s. The event still arrives, and
        // page1 keeps the built-in products, because the init task stops waiting for the remote
        // config.
        serveConfig("""{"page1":[{"productId":"remote_year"}]}""", delayMs = 4000)

        runInit()

        assertTrue(waitFor(3000) { EventBus.getDefault().getStickyEvent(ConfigLoadedEvent::class.java) != null })
        assertEquals(listOf("vip_month", "vip_forever"), productIds("page1"))
    }

    @Test
    fun payClockGivesTimeSoSubscriptionVerifies() {
        runInit()
        // The subscription expires one day (86 400 000 ms) from now, so it checks as valid only
        // against a current time; the time host set in setUp does not answer.
        val expires = System.currentTimeMillis() + 86_400_000L
        val purchase = """{"kind":2,"productId":"vip_month","purchaseTime":1,"expirationDate":$expires}"""

        assertTrue(Pay.verifyPurchase(purchase))
    }
}
