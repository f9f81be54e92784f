/*
 * Stand-in for the interface of the same name in com.github.getActivity:XXPermissions, which no
 * registry here serves (see README.md): only the members that MainActivity uses.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * The permissions granted; all is false when some others were denied.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions denied; doNotAskAgain when the platform will no longer ask for one of them.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
