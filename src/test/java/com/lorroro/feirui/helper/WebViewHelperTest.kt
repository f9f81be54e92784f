/*
 * Robolectric tests that WebViewHelper.init applies the expected WebSettings, including image
 * blocking when asked, and that clearCookies empties CookieManager's store.
 */
package com.lorroro.feirui.helper

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewHelperTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun initAppliesTheSettings() {
        val webView = WebView(app)
        // blockImage = true is what the blockNetworkImage check below relies on.
        WebViewHelper.init(app, webView, blockImage = true)
        val settings = webView.settings
        // Zoom support is expected to be off even though the built-in zoom controls are on.
        assertFalse(settings.supportZoom())
        assertTrue(settings.useWideViewPort)
        assertTrue(settings.loadWithOverviewMode)
        assertTrue(settings.builtInZoomControls)
        assertEquals("UTF-8", settings.defaultTextEncodingName)
        assertTrue(settings.domStorageEnabled)
        assertTrue(settings.javaScriptEnabled)
        assertTrue(settings.blockNetworkImage)
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, settings.mixedContentMode)
        assertEquals(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING, settings.layoutAlgorithm)
    }

    @Test
    fun clearCookiesEmptiesTheCookieStore() {
        // A cookie is set first so clearCookies has something to remove; the lookup afterwards
        // gives null.
        CookieManager.getInstance().setCookie("http://h5.shop.example/", "sid=1")
        WebViewHelper.clearCookies(app)
        assertNull(CookieManager.getInstance().getCookie("http://h5.shop.example/"))
    }
}
