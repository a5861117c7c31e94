/*
 * Wraps the response's "cardInfo" object in an AppState.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.model.AppState;

import org.json.JSONObject;

public class CardInfoResponse extends BaseResponse {
    public AppState cardInfo;

    public CardInfoResponse(String response) {
        super(response);
        if (json != null) {
            JSONObject cardObj = json.optJSONObject("cardInfo");
            // If "cardInfo" is absent, cardInfo stays null.
            if (cardObj != null)
            cardInfo = new AppState(cardObj);
        }
    }
}
