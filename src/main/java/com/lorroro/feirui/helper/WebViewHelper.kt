/*
 * Applies one WebView configuration and wipes stored web data. init turns on JavaScript, DOM
 * storage, databases and file access, fits pages to the screen width, and can block network
 * images. clearCookies removes session and persistent cookies along with all WebStorage data, and
 * it picks the cookie API by platform level.
 */
package com.lorroro.feirui.helper

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView

/**
 * @description WebView Setting封装库
 */
object WebViewHelper {


    fun init(context: Context, webView: WebView, blockImage:Boolean = false) {
        val settings = webView.settings
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = blockImage

        // The strict greater-than means only API 22 and above allow mixed content, and on API 21
        // the setting is left as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // If setting TEXT_AUTOSIZING throws, the layout falls back to NORMAL.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

            } else {

                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            }
        } catch (e: Exception) {
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }

    }

    fun clearCookies(context: Context) {
        CookieSyncManager.createInstance(context);
        val cookieManager = CookieManager.getInstance();
        cookieManager.apply {
            setAcceptCookie(true);
            removeSessionCookie(); // 移除
        }

        // From API 22 the newer calls are used: removeAllCookies with no callback, then flush to
        // persist the change. Older levels use removeAllCookie followed by a CookieSyncManager
        // sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

}
