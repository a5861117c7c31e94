/*
 * Asks the server to unbind accounts. It sends a primary id and a secondary id and, when any are
 * given, the ids to unbind joined into one comma-separated value. It overrides only buildParams.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;
import java.util.Iterator;

public class UnbindAccountRequest extends ApiRequest {

    String primaryId;
    String secondaryId;
    ArrayList unbindIds;

    public UnbindAccountRequest(String primaryId, String secondaryId, ArrayList unbindIds) {
        super(1, "/api/users/binding/unbind_account");
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.unbindIds = unbindIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ArrayList buildParams(Context caller) {
        ArrayList parameters = new ArrayList();
        parameters.add(new NameValuePair("", primaryId));
        parameters.add(new NameValuePair("", secondaryId));
        // A null or empty list adds no third parameter. For example, [a, b, c] gives a,b,c, and a
        // single id is sent with no comma.
        if (unbindIds != null && unbindIds.size() > 0) {
            Iterator iter = unbindIds.iterator();
            // Each element is cast to String, so a list holding any other type throws
            // ClassCastException here or in the loop.
            StringBuilder str = new StringBuilder((String)iter.next());
            while (iter.hasNext()) {
                str.append("," + (String)iter.next());
            }
            parameters.add(new NameValuePair("", str.toString()));
        }
        return parameters;
    }

}
