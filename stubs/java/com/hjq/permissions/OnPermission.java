// Stand-in for com.hjq.permissions.OnPermission (XXPermissions, not served on Maven Central): told which permissions were granted or denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some permissions were granted; allGranted is true when every requested one was. */
    void hasPermission(List<String> granted, boolean allGranted);

    /** Some permissions were denied; doNotAskAgain is true when the system will not ask again. */
    void noPermission(List<String> denied, boolean doNotAskAgain);
}
