// Stand-in for cn.trinea.android.common.util.StringUtils (Trinea's android-common, not served on Maven Central): the empty-text check.
package cn.trinea.android.common.util;

public class StringUtils {

    /** True when the text is null or has no characters; the text "null" is not empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
