/*
 * Reports how much of the stored location is filled in by reading the "city" and "district"
 * preference keys that LocationUtils writes; an empty or absent value counts as missing.
 */
package com.briralix.date.utils;

import android.text.TextUtils;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;

public class CityLevelHelper {

    /**
     * Which parts of the location are still missing: 0 both city and district, 1 only the city,
     * 2 only the district, 3 none.
     */
    public static int getLevel() {
        boolean noCity = TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "city", ""));
        boolean noDistrict = TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "district", ""));
        if (noCity && noDistrict) {
            return 0;
        }
        if (noCity) {
            return 1;
        }
        // This line is reached only when a city is stored: a stored city with an empty district
        // gives 2, and both present gives 3.
        return noDistrict ? 2 : 3;
    }
}
