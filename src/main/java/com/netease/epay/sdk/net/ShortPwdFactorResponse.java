/*
 * Parses a successful device response into the global CoreConfig session and account ids and the
 * word/m/n encode-factor windows. buildShortPwdEncodeFactor turns those globals back into JSON.
 * Each window arrives as index and range and is stored as start and end, where end = start +
 * range. Failed responses leave every global as it was.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortPwdFactorResponse extends JsonResponse {

    public ShortPwdFactorResponse(String response) {
        super(response);
        try {
            // Only a successful response writes the globals, so a failure keeps the previous
            // session and factor values.
            if (json != null && this.isSuccess()) {
                CoreConfig.sessionId = json.optString("sessionId");
                CoreConfig.accountId = json.optString("accountId");
                JSONObject shortPwdFactorJson = json.optJSONObject("shortPwdEncodeFactor");
                if (shortPwdFactorJson != null) {
                    JSONObject wordJson = shortPwdFactorJson.optJSONObject("word");
                    if (wordJson != null) {
                        // index and range arrive as strings. For example, index "3" and range "4"
                        // give start 3 and end 7. A missing key throws JSONException, which is
                        // caught below and can leave the start updated while the end is not. A
                        // non-numeric value throws NumberFormatException, which is not caught.
                        CoreConfig.wordStart = Integer.parseInt(wordJson.getString("index"));
                        CoreConfig.wordEnd = Integer.parseInt(wordJson.getString("range")) + CoreConfig.wordStart;
                    } else {
                        // When a sub-object is absent, that window is set to 0..0.
                        CoreConfig.wordStart = 0;
                        CoreConfig.wordEnd = 0;
                    }
                    JSONObject mJson = shortPwdFactorJson.optJSONObject("m");
                    if (mJson != null) {
                        CoreConfig.mStart = Integer.parseInt(mJson.getString("index"));
                        CoreConfig.mEnd = Integer.parseInt(mJson.getString("range")) + CoreConfig.mStart;
                    } else {
                        CoreConfig.mStart = 0;
                        CoreConfig.mEnd = 0;
                    }
                    JSONObject nJson = shortPwdFactorJson.optJSONObject("n");
                    if (nJson != null) {
                        CoreConfig.nStart = Integer.parseInt(nJson.getString("index"));
                        CoreConfig.nEnd = Integer.parseInt(nJson.getString("range")) + CoreConfig.nStart;
                    } else {
                        CoreConfig.nStart = 0;
                        CoreConfig.nEnd = 0;
                    }
                } else {
                    // When no factor object is present at all, all six bounds are set to zero.
                    CoreConfig.wordStart = 0;
                    CoreConfig.wordEnd = 0;
                    CoreConfig.mStart = 0;
                    CoreConfig.mEnd = 0;
                    CoreConfig.nStart = 0;
                    CoreConfig.nEnd = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts start/end back to index/range. For example, start 3 and end 7 give index 3 and
     * range 4. Each call builds a new object from the current globals.
     */
    public static JSONObject buildShortPwdEncodeFactor() {
        JSONObject all = new JSONObject();
        JSONObject word = new JSONObject();
        JSONObject m = new JSONObject();
        JSONObject n = new JSONObject();

        try {
            word.put("index", CoreConfig.wordStart);
            word.put("range", CoreConfig.wordEnd - CoreConfig.wordStart);
            m.put("index", CoreConfig.mStart);
            m.put("range", CoreConfig.mEnd - CoreConfig.mStart);
            n.put("index", CoreConfig.nStart);
            n.put("range", CoreConfig.nEnd - CoreConfig.nStart);
            all.put("word", word);
            all.put("m", m);
            all.put("n", n);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return all;
    }

}
