/*
 * Fixed addresses of the privacy policy and user agreement pages, which PrivacyChecker opens.
 */
package com.lorroro.feirui.helper

object Urls {
    val URL_PRIVACY: String
        get() {
            return "http://h5.example/#/conceal";
        }

    val URL_AGREEMENT: String
        get() {
            return "http://h5.example/#/shouldKnow";
        }
}
