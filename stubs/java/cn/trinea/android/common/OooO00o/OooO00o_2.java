// Stand-in for cn.trinea.android.common (obfuscated string helper): the empty-text check.
package cn.trinea.android.common.OooO00o;

public class OooO00o_2 {

    /** True when the text is null or has no characters; the text "null" is not empty. */
    public static boolean OooO00o(String text) {
        return text == null || text.length() == 0;
    }
}
