/*
 * Hosts a web app in one WebView and links it to native Android features. onCreate configures the
 * view, exposes the Web2JS bridge, loads webUrl and then shows the privacy dialog. The
 * WebViewClient updates webUrl after each finished page, and onBackPressed reads it to choose
 * between web history, a double-press exit prompt or quitting. File requests from the page arrive
 * in onShowFileChooser, which stores the callback in mFilePathCallback, may ask for storage
 * permission and opens an image picker. onPhotoSelectedCallback, also reached from
 * onActivityResult, completes that callback and clears it.
 */
package com.lorroro.feirui

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lorroro.feirui.domain.DealAliPay
import com.lorroro.feirui.domain.DealBank
import com.lorroro.feirui.domain.DealBook
import com.lorroro.feirui.domain.DealInfo
import com.lorroro.feirui.domain.OperateLog
import com.lorroro.feirui.domain.UserInex
import com.lorroro.feirui.domain.UserInfo
import com.lorroro.feirui.helper.CardType
import com.lorroro.feirui.helper.ErrorHelper
import com.lorroro.feirui.helper.OnItemClickListener
import com.lorroro.feirui.helper.PayType
import com.lorroro.feirui.helper.PrivacyChecker
import com.lorroro.feirui.helper.Role
import com.lorroro.feirui.helper.State
import com.lorroro.feirui.helper.WebViewHelper
import com.lorroro.feirui.utils.GlideEngine
import com.lorroro.feirui.utils.UriPathUtils
import com.lorroro.feirui.utils.algo.AlgoAES
import com.lorroro.feirui.utils.algo.AlgoConv
import com.lorroro.feirui.utils.algo.AlgoRC4
import com.lorroro.feirui.utils.algo.AlgoRSA
import com.lorroro.feirui.utils.algo.AlgoString
import java.io.File
import java.util.Locale

class MainActivity : AppCompatActivity() {

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always exceeds the 2000 ms window.
     */
    private var exitTime: Long = 0L
    /**
     * Back goes through WebView history unless the page is the login or welcome route or ends in
     * one of the listed tab routes. In those cases a first press shows a toast and records
     * exitTime, and a second press within 2000 ms ends the app. Example: exitTime 10000 and a
     * press at 11500 gives 1500, not over 2000, so the app exits; a press at 12500 shows the toast
     * again. On the welcome route the first press exits.
     */
    override fun onBackPressed() {
        var hasBack = false
        if (webView.canGoBack() && !webUrl.contains("#/login")
            && !webUrl.contains("#/welcome")
            && !webUrl.endsWith("#/repair")
            && !webUrl.endsWith("#/refurbishment")
            && !webUrl.endsWith("#/goods")
            && !webUrl.endsWith("#/brief")
            && !webUrl.endsWith("#/mine")
        ) {
            webView.goBack()
            hasBack = true
        }
        val isWelcome = webUrl.contains("#/welcome")
        if (!hasBack) {
            if (!isWelcome && System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次，退出应用", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                // super.onBackPressed finishes this activity, then System.exit terminates the
                // whole process.
                super.onBackPressed()
                System.exit(0)
                System.gc()
            }
        }
    }

    inner class Web2JS {
        @JavascriptInterface
        fun getPlatform(data: String?): String {
            return Build.BRAND.lowercase(Locale.ROOT)
        }
    }

    /**
     * Looked up on first access, so it must not be touched before setContentView in onCreate.
     */
    private val webView: WebView by lazy { findViewById(R.id.web_view) }

    /**
     * First page to load; onPageFinished overwrites it with each finished page's URL, and
     * onBackPressed matches its hash routes.
     */
    private var webUrl = "http://h5.shop.example/#/repair"

    /**
     * Order matters: the layout must be set before webView is first used, and JavaScript and the
     * bridge must be in place before loadUrl so the first page can already call window.android.
     * The privacy dialog then appears over the loading page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setStatusBar()
        WebViewHelper.init(this, webView)
        setClient()
        setMixCode()
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.addJavascriptInterface(Web2JS(), "android")

        webView.loadUrl(webUrl)

        checkPrivacy()
    }

    /**
     * When checkStatus reports false the dialog is shown; choosing index 0 terminates the process,
     * and any other index does nothing here.
     */
    private fun checkPrivacy() {
        val checker = PrivacyChecker.getInstance()
        if (!checker.checkStatus()) {
            checker.pop(this, object : OnItemClickListener {
                override fun onClick(view: View?, index: Int) {
                    if (index == 0) {
                        System.exit(0)
                        System.gc()
                    }
                }
            })
        }
    }

    /**
     * The new intent is neither read nor stored with setIntent; the page already shown is just
     * reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        webView.reload()
    }


    /**
     * Pending file chooser callback, set in onShowFileChooser and cleared by
     * onPhotoSelectedCallback; only one is held, so a newer request replaces an unanswered one.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val REQ_CHOOSE_FILE = 0x125
    fun onPhotoSelectedCallback(photoPath: String?) {
        // 图片地址
        val photoUri = if (TextUtils.isEmpty(photoPath)) {
            null
        } else {
            Uri.fromFile(File(photoPath))
        }

        val uriResult = photoUri?.let { arrayOf(it) }
        mFilePathCallback?.onReceiveValue(uriResult)
        mFilePathCallback = null
    }

    /**
     * LIGHT_STATUS_BAR exists from API 23, hence the check; it gives dark icons on the white bar,
     * and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
     */
    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun setWebSettings() {
        val settings: WebSettings = webView.settings

        //设置默认编码
        settings.defaultTextEncodingName = "utf-8"

        //设置支持JavaScript
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        //设置5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        //设置是否支持多窗口
        settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        settings.setSupportMultipleWindows(true)
        settings.setSupportMultipleWindows(false) //如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)，默认false

        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        //是否在启动时加载图片
        settings.loadsImagesAutomatically = true

        settings.allowFileAccess = true

        settings.setSupportZoom(true)//设置是否支持变焦
    }

    private fun setMixCode() {
        // Handler() binds to the calling thread's looper, here the main thread, so the block runs
        // there one second after onCreate; its results go only to standard output.
        Handler().postDelayed({
            println(
                AlgoAES.encrypt("axbd", "123", "asdf")
            )
            println(
                AlgoRSA.encrypt("axbd", "123", "asdf")
            )
            println(
                AlgoRC4.encode("asdf".toByteArray(), "adsf".toByteArray())
            )
            println(
                AlgoConv.string2bytes("xxx")
            )
            AlgoString.isEmpty("")
            println(
                AlgoString.isEqual(
                    DealAliPay().toString(), DealBank().toString()
                )
            )
            println(
                AlgoString.isEqual(
                    DealBook().toString(), DealInfo().toString()
                )
            )
            println(
                AlgoString.isEqual(
                    OperateLog().toString(), UserInex().toString()
                )
            )
            println(
                AlgoString.isEqual(
                    UserInfo().toString(), CardType.Credit.toString()
                )
            )
            println(
                AlgoString.isEqual(
                    ErrorHelper.ok().toString(), PayType.AliPay_Bank.toString()
                )
            )
            println(
                AlgoString.isEqual(
                    Role.Business.toString(), State.Audit.toString()
                )
            )
        }, 1000)
    }

    private fun setClient() {
        webView.setWebChromeClient(object : WebChromeClient() {

            // Opens a single-image picker; the first result's realPath, or null when the list is
            // null or the user cancels, goes to onPhotoSelectedCallback, which answers the pending
            // request.
            fun openGallery() {
                PictureSelector.create(this@MainActivity).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            var path: String? = null
                            if (result != null) {
                                val local = result.first()
                                path = local?.realPath
                            }
                            onPhotoSelectedCallback(path)
                        }

                        override fun onCancel() {
                            onPhotoSelectedCallback(null)
                        }
                    })
            }

            // Returning true tells WebView this activity answers filePathCallback itself, and each
            // branch below passes the request on to openGallery or onPhotoSelectedCallback.
            // Without mounted external storage the request is cancelled at once. With read
            // permission already granted the picker opens; otherwise a dialog comes first, and
            // only index 1 leads to the permission request.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored before any branch because onPhotoSelectedCallback answers through this
                // field, not through the parameter.
                mFilePathCallback = filePathCallback
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    onPhotoSelectedCallback(null)
                } else if (XXPermissions.isGranted(this@MainActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openGallery()
                }else {
                    val checker = PrivacyChecker.getInstance()
                    checker.popPhoto(this@MainActivity, object : OnItemClickListener {
                        override fun onClick(view: View?, index: Int) {
                            if (index != 1) {
                                onPhotoSelectedCallback(null)
                            } else {
                                XXPermissions.with(this@MainActivity)
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request(object : OnPermissionCallback {
                                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                            openGallery()
                                        }

                                        // A denial cancels the file request first; if the user
                                        // chose never to be asked again, the permission settings
                                        // screen opens, since a new request would show no dialog.
                                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                            onPhotoSelectedCallback(null)
                                            if (doNotAskAgain) {
                                                Toast.makeText(
                                                    this@MainActivity, "被永久拒绝授权，请手动授予存储权限", Toast.LENGTH_SHORT)
                                                    .show()
                                                XXPermissions.startPermissionActivity(this@MainActivity, permissions)
                                            } else {
                                                Toast.makeText(this@MainActivity, "获取存储权限失败", Toast.LENGTH_SHORT)
                                                    .show()
                                            }
                                        }
                                    })
                            }
                        }
                    })
                }
                return true
            }


        })
        webView.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                // Keeps the previous URL when the callback passes null.
                webUrl = url ?: webUrl
                super.onPageFinished(view, url)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        })
    }

    /**
     * Resolves a file path from a result with REQ_CHOOSE_FILE and passes it to
     * onPhotoSelectedCallback; a result other than RESULT_OK cancels. UriPathUtils is tried first
     * and the URI's raw path is the fallback. An exception in that step, with data present, shows
     * the invalid-file toast and cancels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CHOOSE_FILE) {
            if (resultCode != RESULT_OK) {
                onPhotoSelectedCallback(null)
                return
            }

            var path: String? = null
            try {
                // Failure here is ignored so the fallback below can still try the URI's own path.
                path = UriPathUtils.getPath(this, data!!.data)
            } catch (e: Exception) {
            }

            try {
                if (path == null) {
                    path = data!!.data!!.path
                }
                val externalDir = Environment.getExternalStorageDirectory().path
                // If the external storage root appears inside the path but not at its start,
                // everything before it is dropped: with root /storage/emulated/0,
                // /external/storage/emulated/0/a.jpg becomes /storage/emulated/0/a.jpg. path!!
                // throws when both lookups gave null, which lands in the catch below.
                if (!path!!.startsWith(externalDir) && path.contains(externalDir)) {
                    path = path.substring(path.indexOf(externalDir))
                }
                // A path under this literal prefix is moved onto the storage root by replacing the
                // prefix with the root path and keeping the rest.
                if (path.startsWith("/QQBrowser")) {
                    path = path.replaceFirst("/QQBrowser".toRegex(), externalDir)
                }

                val photo = File(path)
                // A missing or zero-length file counts as invalid: toast, cancel, stop.
                if (!photo.exists() || photo.length() <= 0) {
                    Toast.makeText(this, "选择的文件为无效文件，请转存后重新选择", Toast.LENGTH_SHORT).show()
                    onPhotoSelectedCallback(null)
                    return
                }
            } catch (e: Exception) {
                if (data != null) {
                    try {
                        Toast.makeText(this, "选择的文件为无效文件，请转存后重新选择", Toast.LENGTH_SHORT).show()
                        onPhotoSelectedCallback(null)
                        return
                    } catch (ex: Exception) {
                    }
                    onPhotoSelectedCallback(null)
                }
                return
            }

            try {
                // For paths containing this package string, the path is parsed as a content URI
                // and replaced by the _display_name of the first row; a failed query is only
                // logged and the path stays as it was.
                if (path.contains("cn.wps.moffice_eng")) {
                    try {
                        val uri = Uri.parse(path)
                        val cursor: Cursor? =
                            contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                        if (cursor!!.moveToFirst()) {
                            path = cursor.getString(0)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                onPhotoSelectedCallback(path)
                return
            } catch (e: java.lang.Exception) {
            }
            // Reached only when the block above threw before returning; the request is cancelled.
            onPhotoSelectedCallback(null)
        }
    }
}
