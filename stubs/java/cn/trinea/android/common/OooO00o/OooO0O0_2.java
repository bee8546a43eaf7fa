// Stand-in for cn.trinea.android.common (obfuscated toast helper): shows a short toast.
package cn.trinea.android.common.OooO00o;

import android.content.Context;
import android.widget.Toast;

public class OooO0O0_2 {

    public static void OooO00o(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
