/*
 * Base class for form requests whose fields travel as one encrypted value. A subclass supplies the
 * JSON body through buildBody. addParams serialises that body, encrypts it with the key given at
 * construction, Base64-encodes the result and adds it as a single parameter.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.widget.Base64Util;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class EncryptedRequest extends FormRequest {
    protected EncryptedRequest(String path, String sessionId, byte[] key) {
        super(path, sessionId);
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    byte[] key;

    abstract JSONObject buildBody();

    @Override
    void addParams(ArrayList params) {
        JSONObject user = buildBody();

        // The JSON text is turned into bytes with the platform default charset before encryption.
        String encrypt = Base64Util.encode(CryptoUtil.encrypt(user.toString().getBytes(),
                key));

        params.add(new NameValuePair("", encrypt));
    }
}
