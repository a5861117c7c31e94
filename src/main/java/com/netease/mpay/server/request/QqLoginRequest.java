/*
 * Form request for the QQ login endpoint, handing the access token both to the FormRequest
 * constructor and into the post body.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class QqLoginRequest extends FormRequest {

    String openId;
    String accessToken;
    String extra;

    public QqLoginRequest(final String openId, final String accessToken, final String extra) {
        super("/api/users/login/qq", accessToken);
        this.openId = openId;
        this.accessToken = accessToken;
        this.extra = extra;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void addParams(final ArrayList<NameValuePair> postData) {
        postData.add(new NameValuePair("", this.openId));
        postData.add(new NameValuePair("", this.accessToken));
        postData.add(new NameValuePair("", this.extra));
    }
}
