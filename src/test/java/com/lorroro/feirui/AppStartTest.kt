/*
 * Robolectric tests of the app's start. On a first start the splash screen shows the consent
 * dialog; yes stores the consent and opens the shop page. Once consent is stored, the splash skips
 * the dialog. The dialog's two coloured links open the page viewer, and the viewer's menu hands
 * the URL to a browser chooser. Each test builds its activities itself and follows the intent that
 * the previous activity started.
 */
package com.lorroro.feirui

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorroro.feirui.helper.PrivacyChecker
import com.lorroro.feirui.helper.Urls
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun release() {
        // The store lives as long as the process; each test starts the app anew.
        PrefUtil.release()
    }

    /**
     * setup() runs create, start and resume, so the splash's start-up logic has already run when
     * the test looks at it.
     */
    private fun start(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Checks that the started intent names the expected class before building that class from it,
     * so a wrong target fails here instead of opening another screen.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun firstStartAsksForConsentAndYesOpensTheShop() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.agreement_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(splash.getString(R.string.agreement_content), dialog.findViewById<TextView>(R.id.content).text.toString())

        // Clicking yes is expected to dismiss the dialog, store the consent flag and finish the
        // splash.
        dialog.findViewById<View>(R.id.yes).performClick()

        assertFalse(dialog.isShowing)
        // Consent is read through the raw preference key, so renaming that key makes this test
        // fail.
        assertTrue(PrefUtil.getBoolean("service_agreement_ok", false))
        assertTrue(splash.isFinishing)
        val main = open(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        assertEquals("http://h5.shop.example/#/repair", shadowOf(main.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun laterStartGoesStraightToTheShop() {
        // Storing consent before the start makes the splash go straight on without a dialog.
        PrivacyChecker.getInstance().agree()
        val splash = start()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(splash.isFinishing)
        open(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun bothLinksAreColouredAndOpenTheirPages() {
        val splash = start()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        // Maps each link's text to the title and URL that the page viewer should show.
        val links = mapOf(
            R.string.agreement_unit_privacy to (R.string.service_privacy to Urls.URL_PRIVACY),
            R.string.agreement_unit_agr to (R.string.service_agreement to Urls.URL_AGREEMENT)
        )
        for ((unit, page) in links) {
            // at is the first character of the link's text within the spanned content.
            val at = text.indexOf(splash.getString(unit))
            // single() fails if that character carries no colour span, or more than one.
            val colour = text.getSpans(at, at + 1, ForegroundColorSpan::class.java).single()
            assertEquals(splash.getColor(R.color.agreement_control_clr), colour.foregroundColor)

            // Calls the link's click handler directly with the content view, as a tap on it would.
            text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(content)

            // nextStartedActivity also takes the intent off the queue, so the second link's intent
            // is checked on its own.
            val html = open(HtmlAct::class.java, shadowOf(splash).nextStartedActivity)
            assertEquals(splash.getString(page.first), html.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(page.second, shadowOf(html.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun pageViewerOpensTheUrlInABrowserAndGoesBack() {
        val splash = start()
        // Starts the viewer through its own helper, so the intent that helper builds is the one
        // under test.
        HtmlAct.startThis(splash, "标题", "http://h5.example/#/page")
        val html = open(HtmlAct::class.java, shadowOf(splash).nextStartedActivity)

        // The menu text should open the page outside the app through a chooser titled for
        // browsers.
        html.findViewById<View>(R.id.menu_text).performClick()

        val chooser = shadowOf(html).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("请选择浏览器", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps a VIEW intent that carries the page URL as its data.
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://h5.example/#/page", view.dataString)

        // single() requires exactly one ImageButton among the toolbar's children, which is
        // expected to be the up button; clicking it should finish the viewer.
        val toolbar = html.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(html.isFinishing)
    }
}
