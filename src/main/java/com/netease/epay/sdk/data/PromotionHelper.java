package com.netease.epay.sdk.data;

import org.json.JSONArray;

/** The promotions the server offered with the order. */
public class PromotionHelper {
    public static JSONArray promotions = new JSONArray();

    public static String getPromotionId(int index) {
        // An index past the list, or an entry that is not an object, gives "" rather than
        // throwing.
        return promotions.optJSONObject(index) == null ? "" : promotions.optJSONObject(index).optString("id");
    }
}
