/*
 * Persists the privacy-consent flag in PrefUtil under a single key, and reads false until the flag
 * is first set.
 */
package com.lorroro.feirui.helper

import com.lorroro.feirui.utils.PrefUtil

object ShellPref {
    var privacyAgreed: Boolean
        get() {
            return PrefUtil.getBoolean("service_agreement_ok", false);
        }
        set(value) {
            PrefUtil.putUnit("service_agreement_ok", value);
        }
}
