/*
 * Tests whether a text is a JSON object using fastjson; the other two methods are aliases of
 * isJson.
 */
package com.briralix.date.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {

    /**
     * True when fastjson parses the text as a JSON object.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            // Arrays and plain values parse but are not a JSONObject, so they give false, as does
            // any parse exception.
            return JSON.parse(text) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidJson(String text) {
        return isJson(text);
    }

    public static boolean isValid(String text) {
        return isJson(text);
    }
}
