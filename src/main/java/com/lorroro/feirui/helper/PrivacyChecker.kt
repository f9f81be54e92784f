/*
 * Tracks whether the user has accepted the privacy terms and shows the blocking dialogs that ask
 * for it. The agreement state lives in ShellPref and is read and written under a lock on the
 * class. pop builds the consent text with coloured, clickable links that open HtmlAct on the
 * policy and agreement pages, and it records the choice before notifying the caller. popPhoto
 * reuses the same layout to explain a storage permission and leaves the stored state alone. Both
 * report the chosen button through OnItemClickListener.onClick, with 0 for no and 1 for yes.
 */
package com.lorroro.feirui.helper

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorroro.feirui.HtmlAct
import com.lorroro.feirui.R

class PrivacyChecker private constructor() {

    fun agree() {
        synchronized(PrivacyChecker::class.java) { ShellPref.privacyAgreed = true }
    }

    fun disagree() {
        synchronized(PrivacyChecker::class.java) { ShellPref.privacyAgreed = false }
    }

    fun checkStatus(): Boolean {
        synchronized(PrivacyChecker::class.java) {
            return ShellPref.privacyAgreed
        }
    }

    /**
     * The button listeners are attached before the dialog exists, so a one-slot array acts as a
     * holder that the lambdas read once show has filled it. Taps can only arrive after that
     * assignment.
     */
    fun pop(context: Context, clickListener: OnItemClickListener) {
        val dialogs = arrayOfNulls<Dialog>(1)
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.privacy_dialog, null, false)
        val contentView = view.findViewById<TextView>(R.id.content)
        val noView = view.findViewById<TextView>(R.id.no)
        val yesView = view.findViewById<TextView>(R.id.yes)

        contentView.movementMethod = LinkMovementMethod.getInstance()

        val privacyTmpStr = context.resources.getString(R.string.agreement_unit_privacy)
        val agreementTmpStr = context.resources.getString(R.string.agreement_unit_agr)
        val fullMatchStr = context.resources.getString(R.string.agreement_content)

        val ssb = SpannableString(fullMatchStr)

        // agreement_content must contain both unit strings, because indexOf returns -1 when one is
        // missing and setSpan would then get a negative start.
        val indexOfPrivacy = fullMatchStr.indexOf(privacyTmpStr)
        val indexOfPrivacyEnd = indexOfPrivacy + privacyTmpStr.length

        val indexOfAgreement = fullMatchStr.indexOf(agreementTmpStr)
        val indexOfAgreementEnd = indexOfAgreement + agreementTmpStr.length

        val fcs = ForegroundColorSpan(context.resources.getColor(R.color.agreement_control_clr))
        ssb.setSpan(fcs, indexOfPrivacy, indexOfPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Each range needs its own span instance, since setting the same span object a second time
        // moves it rather than adding another.
        ssb.setSpan(ForegroundColorSpan(fcs.foregroundColor), indexOfAgreement, indexOfAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                gotoPrivacyPage(context)
            }
        }, indexOfPrivacy, indexOfPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                gotoAgreementPage(context)
            }
        }, indexOfAgreement, indexOfAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        contentView.text = ssb

        // The dialog is dismissed and the refusal stored before the listener is called, so the
        // listener sees the updated state.
        noView.setOnClickListener {
            dialogs[0]!!.dismiss()
            disagree()
            clickListener.onClick(it, 0)
        }

        yesView.setOnClickListener {
            dialogs[0]!!.dismiss()
            agree()
            clickListener.onClick(it, 1)
        }

        // show returns the displayed dialog. Outside touches are disabled on it so that only the
        // two buttons close it.
        dialogs[0] = AlertDialog.Builder(context,R.style.agreementDialogTheme).setView(view).show()?.also {it.setCanceledOnTouchOutside(false) }


        // Swallow every key event so the dialog can't be dismissed with the back key
        dialogs[0]?.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }


    }


    /**
     * Uses the same dialog shell as pop, but with fixed text asking for storage access. Neither
     * button changes privacyAgreed.
     */
    fun popPhoto(context: Context, clickListener: OnItemClickListener) {
        val dialogs = arrayOfNulls<Dialog>(1)
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.privacy_dialog, null, false)
        val titleView = view.findViewById<TextView>(R.id.title)
        val contentView = view.findViewById<TextView>(R.id.content)
        val noView = view.findViewById<TextView>(R.id.no)
        val yesView = view.findViewById<TextView>(R.id.yes)

        titleView.text = "权限说明"

        contentView.text = "维修或旧房翻新，需要您提供现场的照片，方便我们提前了解现场的具体问题与需求，所以请授予上传照片所需要的存储权限"

        noView.setOnClickListener {
            dialogs[0]!!.dismiss()
            clickListener.onClick(it, 0)
        }

        yesView.setOnClickListener {
            dialogs[0]!!.dismiss()
            clickListener.onClick(it, 1)
        }

        dialogs[0] = AlertDialog.Builder(context,R.style.agreementDialogTheme).setView(view).show()?.also {
                it.setCanceledOnTouchOutside(false)
        }


        // Swallow every key event so the dialog can't be dismissed with the back key
        dialogs[0]?.setOnKeyListener { _, _, _ ->
            return@setOnKeyListener true
        }


    }

    private fun gotoPrivacyPage(context: Context) {
        HtmlAct.startThis(context, context.getString(R.string.service_privacy), Urls.URL_PRIVACY)
    }

    private fun gotoAgreementPage(context: Context) {
        HtmlAct.startThis(context, context.getString(R.string.service_agreement), Urls.URL_AGREEMENT)
    }

    companion object {
        private var checker: PrivacyChecker? = null
        @Synchronized
        fun getInstance(): PrivacyChecker {
            if (checker == null) {
                synchronized(PrivacyChecker::class.java) {
                    checker = PrivacyChecker()
                }
            }
            return checker!!
        }
    }

}
