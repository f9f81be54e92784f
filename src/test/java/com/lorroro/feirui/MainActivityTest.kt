/*
 * Robolectric tests of the main shop screen. They cover the WebView it loads and the JavaScript
 * bridge it exposes, what it prints one second after start, and how back either moves through the
 * page history or warns before leaving a root page. They also check that a new intent reloads the
 * page and that the privacy dialog shows without stored consent. Every test except the last stores
 * consent through start before building the activity.
 */
package com.lorroro.feirui

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.lorroro.feirui.helper.PrivacyChecker
import com.lorroro.feirui.utils.PrefUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun release() {
        PrefUtil.release()
    }

    private fun start(): ActivityController<MainActivity> {
        PrivacyChecker.getInstance().agree()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun MainActivity.webView(): WebView = findViewById(R.id.web_view)

    @Test
    fun loadsTheShopWithJavaScriptAndTheBridge() {
        // With this brand set, the bridge's getPlatform is expected to answer feirui.
        ShadowBuild.setBrand("Feirui")
        val webView = start().get().webView()

        assertEquals("http://h5.shop.example/#/repair", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // The bridge must be registered under the name android, which is the object the page's
        // script calls.
        val bridge = shadowOf(webView).getJavascriptInterface("android") as MainActivity.Web2JS
        assertEquals("feirui", bridge.getPlatform(null))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun startupBlockPrintsItsLinesAfterOneSecond() {
        // Standard output goes to a buffer and is restored in finally, so a failing start cannot
        // leave the console redirected.
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            start()
            // Advancing the main looper by one second lets work delayed by up to that long run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            System.setOut(console)
        }
        val lines = out.toString("UTF-8").lines()
        // AES with a 3-byte key, RSA with a modulus that isn't hex, RC4's bytes, an odd hex string.
        assertEquals(listOf("", "-1"), lines.subList(0, 2))
        // This entry is a byte array's default toString, of which only the prefix is fixed.
        assertTrue(lines[2].startsWith("[B@"))
        // The entries at indexes 3 to 9 are one null followed by six falses.
        assertEquals(listOf("null") + List(6) { "false" }, lines.subList(3, 10))
    }

    @Test
    fun backGoesBackInThePageHistoryUnlessOnARootPage() {
        val main = start().get()
        val web = shadowOf(main.webView())
        // Two history entries give the WebView a page to go back to.
        web.pushEntryToHistory("http://h5.shop.example/#/repair")
        web.pushEntryToHistory("http://h5.shop.example/#/order/1")
        // onPageFinished tells the activity which URL is current; on the order page, back should
        // step back in the history.
        web.webViewClient.onPageFinished(main.webView(), "http://h5.shop.example/#/order/1")

        main.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertNull(ShadowToast.getLatestToast())

        // On the goods page, back leaves the history alone and shows the exit warning instead, and
        // the activity stays open.
        web.webViewClient.onPageFinished(main.webView(), "http://h5.shop.example/#/goods")
        main.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun newIntentReloadsThePage() {
        val controller = start()
        // newIntent passes an intent to the running activity, which should then reload the page
        // exactly once.
        controller.newIntent(Intent())
        assertEquals(1, shadowOf(controller.get().webView()).reloadInvocations)
    }

    @Test
    fun withoutConsentThePrivacyDialogShows() {
        // Built without the consent that start() stores, so the privacy dialog should show over
        // the shop.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.agreement_title), dialog.findViewById<TextView>(R.id.title).text.toString())
    }
}
