/*
 * Launch screen that gates entry on the privacy dialog. It draws under a transparent status bar,
 * then goes straight to MainActivity when checkStatus reports true, or waits for the dialog, where
 * index 0 ends the process and any other choice continues.
 */
package com.lorroro.feirui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lorroro.feirui.helper.OnItemClickListener
import com.lorroro.feirui.helper.PrivacyChecker

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setStatusBar()
        checkPrivacy()
    }

    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets the splash layout extend under the transparent status bar,
            // while LIGHT_STATUS_BAR keeps the icons dark.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun checkPrivacy() {
        val checker = PrivacyChecker.getInstance()
        if (!checker.checkStatus()) {
            checker.pop(this, object : OnItemClickListener {
                override fun onClick(view: View?, index: Int) {
                    if (index == 0) {
                        System.exit(0)
                        System.gc()
                    } else {
                        goMain()
                    }
                }
            })
        } else {
            goMain()
        }
    }

    /**
     * Finishing first removes the splash from the back stack, so Back in MainActivity does not
     * return here.
     */
    private fun goMain() {
        finish()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

}
