/*
 * Robolectric tests of how the shop page gets a file when its file chooser opens. The file comes
 * either from PictureSelector's gallery, which needs mounted storage and the storage read
 * permission (explained in a dialog first), or from a chosen file's content Uri returned as an
 * activity result. Each test drives the WebChromeClient's onShowFileChooser with a callback that
 * records what the page receives. It then answers whatever step the activity takes (a started
 * gallery, a permission request, a dialog or a result) and checks the recorded Uris. A null answer
 * means the page gets no file.
 */
package com.lorroro.feirui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lorroro.feirui.helper.PrivacyChecker
import com.lorroro.feirui.utils.GlideEngine
import com.lorroro.feirui.utils.PrefUtil
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoUploadTest {

    /** A file picker's provider: names in _data the file given as the Uri's query "path". */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any Uri yields one row whose _data is the path query parameter, or null without one; the
         * projection and selection are ignored.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(uri.getQueryParameter("path"))) }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing; the tests only read through this provider.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var main: MainActivity
    /**
     * Every value the page's callback received, in order; answer() expects exactly one.
     */
    private val answers = mutableListOf<Array<Uri>?>()
    /**
     * A typed null for comparing with answer(), which returns List<Uri>?.
     */
    private val noFile: List<Uri>? = null

    @Before
    fun start() {
        PrivacyChecker.getInstance().agree()
        // Storage starts out mounted; the unmounted test overrides this after start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what the activity queued for its first second before any chooser is driven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // PictureSelector ignores a second open within 600 ms; each test here is a new start.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
    }

    @After
    fun release() {
        PrefUtil.release()
    }

    private fun choose() {
        val webView = main.findViewById<WebView>(R.id.web_view)
        // The null third argument is the chooser params; the lambda is the ValueCallback that
        // records the answer.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers.add(it) }, null)
    }

    /**
     * single() fails unless the callback ran exactly once; a null answer stays null, and the list
     * is cleared for the next choice.
     */
    private fun answer() = answers.single()?.toList().also { answers.clear() }

    private fun openGallery() {
        val gallery = shadowOf(main).nextStartedActivity
        // The gallery must be PictureSelector's own activity, and its config must load images
        // through GlideEngine.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, gallery.component!!.className)
        assertTrue(SelectorProviders.getInstance().selectorConfig.imageEngine is GlideEngine)
    }

    @Test
    fun photoPickedInTheGalleryReachesThePage() {
        // With the permission already granted, the gallery opens at once, with no explanation
        // dialog first.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        choose()
        openGallery()
        val media = LocalMedia().apply { realPath = "/storage/emulated/0/DCIM/a.jpg" }
        // Calls the result listener directly with one picked photo; its real path should reach the
        // page as a file Uri.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        assertEquals(listOf(Uri.fromFile(File("/storage/emulated/0/DCIM/a.jpg"))), answer())

        // Idles one second first, so the second open falls outside the 600 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        choose()
        openGallery()
        // A cancelled gallery must still answer the callback, with null, so the page's chooser is
        // not left waiting.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        assertEquals(noFile, answer())
    }

    @Test
    fun withoutStorageThePageGetsNoFile() {
        // With storage unmounted, the choice ends at once with no file and nothing is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        choose()
        assertEquals(noFile, answer())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Opens the chooser without the permission, expects the 权限说明 explanation dialog, then presses
     * yes or no on it.
     */
    private fun explainAndAnswer(yes: Boolean) {
        choose()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("权限说明", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(if (yes) R.id.yes else R.id.no).performClick()
    }

    /**
     * Takes the permission request the activity started, checks that it asks only for storage
     * read, and returns the given result the way the platform's permission activity does.
     */
    private fun platformAnswers(result: Int) {
        val request = shadowOf(main).nextStartedActivity
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), names.toList())
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
    }

    @Test
    fun withoutThePermissionNoGivesThePageNoFile() {
        // No on the explanation dialog must answer the page with no file.
        explainAndAnswer(false)
        assertEquals(noFile, answer())
        // The photo dialog's answer leaves the privacy consent as it was.
        assertTrue(PrivacyChecker.getInstance().checkStatus())
    }

    @Test
    fun grantingThePermissionOpensTheGallery() {
        // Yes leads to the platform's request, and a grant there opens the gallery.
        explainAndAnswer(true)
        platformAnswers(PackageManager.PERMISSION_GRANTED)
        openGallery()
    }

    @Test
    fun denyingThePermissionGivesNoFileAndForGoodTheSettings() {
        // While the rationale may still be shown, a denial counts as a plain refusal: a toast, no
        // file and no further activity.
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        explainAndAnswer(true)
        platformAnswers(PackageManager.PERMISSION_DENIED)
        assertEquals(noFile, answer())
        assertEquals("获取存储权限失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // Without the rationale, a denial counts as permanent, so the activity also opens this
        // app's details page in system settings.
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false)
        explainAndAnswer(true)
        platformAnswers(PackageManager.PERMISSION_DENIED)
        assertEquals(noFile, answer())
        assertEquals("被永久拒绝授权，请手动授予存储权限", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.lorroro.feirui", settings.dataString)
    }

    /**
     * Starts a choice with the permission granted, registers Files, and returns a result Intent
     * whose content Uri carries the path the provider will report.
     */
    private fun chosenFile(path: String): Intent {
        // The page's chooser waits for the answer while the file is chosen.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        choose()
        // Clearing toasts lets the cancel case below check that no toast was shown.
        ShadowToast.reset()
        Robolectric.setupContentProvider(Files::class.java, "picker")
        return Intent().setData(Uri.parse("content://picker/file").buildUpon().appendQueryParameter("path", path).build())
    }

    @Test
    fun chosenFileReachesThePageByItsPath() {
        val photo = folder.newFile("photo.jpg").apply { writeText("jpeg") }
        // 0x125 is passed as the result's request code; the file exists and has content, so its
        // path comes back to the page as a file Uri.
        shadowOf(main).callOnActivityResult(0x125, Activity.RESULT_OK, chosenFile(photo.path))
        assertEquals(listOf(Uri.fromFile(photo)), answer())
    }

    @Test
    fun missingEmptyOrCancelledFileGivesNoFile() {
        // A path to no file and a path to a zero-byte file are both refused with the invalid-file
        // toast.
        for (path in listOf(File(folder.root, "missing.jpg").path, folder.newFile("empty.jpg").path)) {
            shadowOf(main).callOnActivityResult(0x125, Activity.RESULT_OK, chosenFile(path))
            assertEquals(noFile, answer())
            assertEquals("选择的文件为无效文件，请转存后重新选择", ShadowToast.getTextOfLatestToast())
        }
        // Called only to open the chooser and clear toasts; the cancelled result carries no data
        // and should give null with no toast.
        chosenFile("")
        shadowOf(main).callOnActivityResult(0x125, Activity.RESULT_CANCELED, null)
        assertEquals(noFile, answer())
        assertNull(ShadowToast.getLatestToast())
    }
}
