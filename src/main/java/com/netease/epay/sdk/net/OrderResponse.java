/*
 * Parses an order result: amounts as BigDecimal, red-packet (hongbao) usage and market info. On
 * success it also copies the finish-time text into the currently selected card.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.model.HongbaoParser;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

public class OrderResponse extends JsonResponse {
    private String finishTimeDesc;

    public boolean usedHongbao;
    public BigDecimal orderAmount;
    public BigDecimal hongbaoAmount;
    public BigDecimal promotionAmount;
    public String marketDesc;
    public ArrayList hongbaos;

    public OrderResponse(String response) {
        super(response);
        if (json != null) {
            finishTimeDesc = json.optString("finishTimeDesc");
            // The copy happens only on success, with a non-empty value, and when selectedCardIndex
            // points at an existing card.
            if (isSuccess() && !TextUtils.isEmpty(finishTimeDesc) && AppState.getCard(CoreSettings.selectedCardIndex) != null) {
                AppState.getCard(CoreSettings.selectedCardIndex).finishTimeDesc = finishTimeDesc;
            }
            usedHongbao = json.optBoolean("isUsedHongbao");
            // Amounts start at 0.00, so a missing value stays 0.00. Adding keeps at least two
            // decimals, so "5" becomes 5.00. A non-numeric string throws NumberFormatException out
            // of the constructor.
            orderAmount = new BigDecimal("0.00");
            hongbaoAmount = new BigDecimal("0.00");
            promotionAmount = new BigDecimal("0.00");
            if (!TextUtils.isEmpty(json.optString("orderAmount")))
                orderAmount = orderAmount.add(new BigDecimal(json.optString("orderAmount")));
            if (!TextUtils.isEmpty(json.optString("hongbaoAmount")))
                hongbaoAmount = hongbaoAmount.add(new BigDecimal(json.optString("hongbaoAmount")));
            if (!TextUtils.isEmpty(json.optString("promotionAmount")))
                promotionAmount = promotionAmount.add(new BigDecimal(json.optString("promotionAmount")));
            JSONObject marketInfo = json.optJSONObject("marketInfo");
            // Without "marketInfo", marketDesc and hongbaos stay null.
            if (marketInfo != null) {
                marketDesc = marketInfo.optString("marketDesc");
                hongbaos = HongbaoParser.parseHongbaos(marketInfo.optJSONArray("hongbaos"));
            }
        }
    }

}
