/*
 * Groups the supported banks into BankGroup lists, one per card type, and can mark a preselected
 * card in its group.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.model.BankGroup;

import java.util.ArrayList;

import org.json.JSONArray;

public class BankListResponse extends BaseResponse {

    /**
     * Holds BankGroup objects. It is not typed, so callers cast.
     */
    public ArrayList bankGroups = null;
    public boolean ifShow = false;

    public BankListResponse(String response) {
        this(response, null);
    }

    public BankListResponse(String response, String selectedCard) {
        super(response);
        // Allocated before the success check, so a failed response still gives an empty list
        // rather than null.
        bankGroups = new ArrayList(5);
        if (isSuccess()) {
            JSONArray bankArray = json.optJSONArray("supportBanks");
            ifShow = json.optBoolean("ifShow");
            ArrayList bankList = AppState.parseCardList(bankArray);
            if (bankList != null) {
                ArrayList typeList = new ArrayList(5);
                String cardbin = "";
                String cardtype = "";
                // selectedCard is read as "cardType,bankId". A string without a comma, or a null
                // or empty one, leaves both keys empty and selects nothing.
                if (!TextUtils.isEmpty(selectedCard) && selectedCard.contains(",")) {
                    String[] chosenInfo = selectedCard.split(",");
                    if (chosenInfo.length > 1) {
                        cardtype = chosenInfo[0];
                        cardbin = chosenInfo[1];
                    }
                }
                // Debit is always placed first, so typeList and bankGroups share indexes and index
                // 0 is the debit group.
                typeList.add("debit");
                bankGroups.add(new BankGroup(new ArrayList(), "debit", AppState.getCardTypeName("debit")));
                for (AppState thisBank : (ArrayList<AppState>) bankList) {
                    if (!typeList.contains(thisBank.cardType)) {
                        typeList.add(thisBank.cardType);
                        bankGroups.add(new BankGroup(new ArrayList(), thisBank.cardType, AppState.getCardTypeName(thisBank.cardType)));
                    }
                    // For example, cards debit A, credit B and debit C give typeList [debit,
                    // credit], a debit group {A, C} and a credit group {B}.
                    int thisGroupIndex = typeList.indexOf(thisBank.cardType);
                    BankGroup thisGroup = (BankGroup) bankGroups.get(thisGroupIndex);
                    thisGroup.cards.add(thisBank);
                    if (cardbin.equals(thisBank.bankId) && cardtype.equals(thisBank.cardType)) {
                        // This records the position of the matching card within its group. A later
                        // match in the same group overwrites an earlier one.
                        thisGroup.selectedIndex = thisGroup.cards.size() - 1;
                    }
                }
                // Dropping the empty debit group shifts the remaining groups down by one. typeList
                // is no longer used after this, so nothing else needs to be realigned.
                if (((BankGroup) bankGroups.get(0)).cards.size() == 0) {
                    bankGroups.remove(0);//还没开通储蓄卡则删除储蓄卡条目
                }
            }

        }
    }
}
