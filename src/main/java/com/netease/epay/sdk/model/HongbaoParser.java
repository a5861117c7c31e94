/*
 * Holds the red packets of the current order as JSON objects and the ids the user has picked among
 * them. Both are static, so every caller shares them, and parseHongbaos must run first because it
 * replaces the list and clears the picks.
 */
package com.netease.epay.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Red packets offered with an order, and which of them the user picked.
 */
public class HongbaoParser {
    static ArrayList<JSONObject> hongbaos = new ArrayList<JSONObject>();
    static final HashSet<String> selected = new HashSet<String>();

    public static ArrayList parseHongbaos(JSONArray array) {
        hongbaos = new ArrayList<JSONObject>();
        selected.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject hongbao = array.optJSONObject(i);
            if (hongbao != null) {
                hongbaos.add(hongbao);
            }
        }
        return hongbaos;
    }

    public static ArrayList<JSONObject> getHongbaos() {
        return hongbaos;
    }

    public static void toggle(String id) {
        // remove returns false only when the id was absent, so one call both unpicks a picked id
        // and picks a new one.
        if (!selected.remove(id)) {
            selected.add(id);
        }
    }

    public static boolean isSelected(String id) {
        return selected.contains(id);
    }

    public static JSONArray getSelectedIds() {
        JSONArray ids = new JSONArray();
        for (JSONObject hongbao : hongbaos) {
            if (selected.contains(hongbao.optString("id"))) {
                ids.put(hongbao.optString("id"));
            }
        }
        return ids;
    }
}
