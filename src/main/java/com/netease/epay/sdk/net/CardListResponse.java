/*
 * Turns the response's "cardInfos" array into a list through AppState.parseCardList.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.model.AppState;

import java.util.ArrayList;

import org.json.JSONArray;

public class CardListResponse extends BaseResponse {
    public ArrayList cardInfos;
    public CardListResponse(String response) {
        super(response);
        // If there is no JSON, cardInfos stays null. Otherwise it holds whatever parseCardList
        // returns for the array, which may be null.
        if (json != null) {
            JSONArray cardArray = json.optJSONArray("cardInfos");
            cardInfos = AppState.parseCardList(cardArray);
        }
    }
}
