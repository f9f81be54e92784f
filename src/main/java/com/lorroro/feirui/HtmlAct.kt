/*
 * Shows a web page inside an activity. startThis packs a title and URL into the launching Intent,
 * and onCreate reads them back, sets the toolbar title and back button, prepares the WebView
 * through WebViewHelper and loads the URL. A click on the menu_text view hands the same URL to an
 * external browser chooser.
 */
package com.lorroro.feirui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.gyf.immersionbar.ImmersionBar
import com.lorroro.feirui.databinding.HtmlActBinding
import com.lorroro.feirui.helper.ViewEvent
import com.lorroro.feirui.helper.WebViewHelper

/**
* @Name       :   HtmlAct
* @Description:   Html展示
*/
class HtmlAct : AppCompatActivity() {

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"
        fun startThis(context: Context, title: String, url: String, urlData: String? = null) {
            context.startActivity(
                Intent(context, HtmlAct::class.java)
                    .putExtra(ARG_TITLE, title)
                    .putExtra(ARG_URL, url)
            )
        }
    }

    /**
     * Read lazily on first use in onCreate; the non-null assertion throws if the extra is absent,
     * so launch through startThis.
     */
    private val titleStr: String by lazy { intent.getStringExtra(ARG_TITLE)!! }
    private val originalUrl: String by lazy { intent.getStringExtra(ARG_URL)!! }

    private lateinit var layout: HtmlActBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = DataBindingUtil.setContentView(this, R.layout.html_act)

        initImmersionBar()
        // Binding the handler lets the layout route clicks on menu_text to viewEvent.
        layout.viewEvent = viewEvent
        layout.appbar.toolbar.apply {
            setNavigationIcon(R.drawable.ic_nav_back)
            setNavigationOnClickListener { finish() }
        }
        layout.appbar.title.text = titleStr
        WebViewHelper.init(this, layout.webView)
        layout.webView.loadUrl(originalUrl)
    }

    private val viewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.menu_text -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(originalUrl)
                    // Wrapping the intent in a chooser asks the user to pick an app every time
                    // instead of using a default.
                    startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }
            }
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this).run {
            // Dark status-bar icons stay visible on the white bar color set next.
            statusBarDarkFont(true)
            statusBarColorInt(Color.WHITE)
            init()
        }
    }

}
