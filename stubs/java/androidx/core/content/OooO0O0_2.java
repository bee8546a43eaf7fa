// Stand-in for an obfuscated permission helper placed in androidx.core.content: hands on to ContextCompat.
package androidx.core.content;

import android.content.Context;

public class OooO0O0_2 {

    /** Returns ContextCompat.checkSelfPermission(context, permission). */
    public static int OooO00o(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
