/*
 * Fetches the accounts related to a user. buildParams sends the user id and token, and
 * parseResponse hands the reply JSON to parseRelatedAccounts, which turns each array element into
 * a RelatedAccount inside an ArrayResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedAccountsRequest extends ApiRequest {
    String userId;
    String token;

    public RelatedAccountsRequest(final String userId, final String token) {
        super(0, "/api/users/binding/get_related_accounts");
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When getArray returns null, the response is returned with no items. Otherwise there is one
     * item per array element, kept in array order.
     */
    protected ArrayResponse parseRelatedAccounts(final Context context, final JSONObject jsonObject) throws JSONException {
        ArrayResponse response = new ArrayResponse();
        JSONArray relatedAccountsJsonArray = getArray(jsonObject, "related_accounts");
        if (relatedAccountsJsonArray != null) {
            // The length is read once before the loop. Each element is fetched with getObjectAt,
            // and its four fields become the RelatedAccount constructor arguments, with login_type
            // and status read as ints.
            for (int i = 0, len = relatedAccountsJsonArray.length(); i < len; i++) {
                JSONObject account = getObjectAt(relatedAccountsJsonArray, i);
                response.items.add(new RelatedAccount(getString(account, ""),
                        getString(account, "client_username"),
                        getInt(account, "login_type"),
                        getInt(account, "status"))
                );
            }
        }
        return response;
    }

    @Override
    protected ArrayList<NameValuePair> buildParams(final Context context) {
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new NameValuePair("", userId));
        postData.add(new NameValuePair("", token));
        return postData;
    }

    @Override
    protected Object parseResponse(final Context context, final JSONObject jsonObject) throws JSONException {
        return parseRelatedAccounts(context, jsonObject);
    }
}
