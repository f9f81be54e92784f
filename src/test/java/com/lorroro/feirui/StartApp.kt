/*
 * Follows the app from its launcher intent through each activity that finishes and starts another.
 * It then prints the class and visible texts of the screen it stays on, and of any dialog still
 * showing. Output goes to standard output, and there are no assertions.
 */
package com.lorroro.feirui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start in its host here, Robolectric (see README.md; left out of the test run): starts
 * the launcher activity of the package and prints the screen it reaches, dialogs included.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        var activity = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        // A finishing activity is followed to the intent it started; break stops at one that
        // finished without starting anything.
        while (activity.isFinishing) {
            activity = launch(shadowOf(activity).nextStartedActivity ?: break)
        }
        println("Activity: " + activity.javaClass.name)
        printTexts(activity.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("Dialog:")
            printTexts(dialog.window!!.decorView)
        }
    }

    /**
     * Builds the class named in the intent and drains the main looper, so posted start-up work has
     * run before the caller checks isFinishing.
     */
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Walks the views depth first, skipping a hidden view together with its children, and prints
     * each non-empty text indented.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
