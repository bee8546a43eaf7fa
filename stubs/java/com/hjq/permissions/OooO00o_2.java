// Stand-in for com.hjq.permissions (obfuscated permission callback): told which permissions were denied or granted.
package com.hjq.permissions;

import java.util.List;

public interface OooO00o_2 {

    /** Some permissions were denied; doNotAskAgain is true when the system will not ask again. */
    void OooO00o(List<String> denied, boolean doNotAskAgain);

    /** Some permissions were granted; allGranted is true when every requested one was. */
    void OooO0O0(List<String> granted, boolean allGranted);
}
