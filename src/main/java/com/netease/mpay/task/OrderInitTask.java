/*
 * Requests order initialisation for a product and channel key with the device id, then drops pay
 * channels that this device cannot use. Alipay entries are removed when LoginTypeChecker says
 * Alipay is unsupported, and "uppay" entries when UnionPay is unsupported. The filtered response
 * becomes the task result.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.OrderInitRequest;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;

import java.util.Iterator;

public class OrderInitTask extends ServerTask {
    private String productId;
    private String channelKey;

    public OrderInitTask(Activity activity, String kv, String gc, String productId, String channelKey, ResultCallback callback) {
        super(activity, kv, gc, callback);
        this.productId = productId;
        this.channelKey = channelKey;
        super.showProgress();
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected OrderInit initOrder(RequestContext ctx) throws ServerException {
        OrderInit response = (OrderInit) new RequestHelper(this.activity, this.gameId, this.source).execute(new OrderInitRequest(this.gameId, ctx.getDevice().deviceId, this.productId, this.channelKey));
        // A null response, or one with no channel list, is returned as it is.
        if (!(response == null || response.payChannels == null)) {
            Iterator it = response.payChannels.iterator();
            while (it.hasNext()) {
                OrderInit.PayChannel channel = (OrderInit.PayChannel) it.next();
                // Example: with Alipay unsupported and UnionPay supported, an "alipay" entry is
                // removed and "uppay" stays. Null entries and all other types are always kept.
                if (channel == null || !"alipay".equals(channel.type) || LoginTypeChecker.isAlipaySupported()) {
                    if (channel != null && "uppay".equals(channel.type) && !LoginTypeChecker.isUnionPaySupported()) {
                        // Removal goes through the iterator, so the list can shrink while it is
                        // being walked.
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            }
        }
        return response;
    }

    @Override
    protected Object performRequest(RequestContext ctx) throws ServerException {
        return initOrder(ctx);
    }
}
