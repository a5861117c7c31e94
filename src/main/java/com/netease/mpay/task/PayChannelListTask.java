/*
 * Fetches the list of pay channels for a bound account id and the device id, then removes the
 * entries this device cannot handle before returning the list as the task result. The filter is
 * the same one OrderInitTask applies: "alipay" goes when Alipay is unsupported and "uppay" goes
 * when UnionPay is unsupported.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.PayChannelListRequest;
import com.netease.mpay.server.response.ChannelList;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;

import java.util.Iterator;

public class PayChannelListTask extends ServerTask {
    private String bindAccountId;

    public PayChannelListTask(Activity activity, String kv, String gc, String aid, ResultCallback callback) {
        super(activity, kv, gc, callback);
        this.bindAccountId = aid;
        // The progress indicator is shown for the whole request.
        super.showProgress();
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected ChannelList queryChannels(RequestContext ctx) throws ServerException {
        ChannelList response = (ChannelList) new RequestHelper(this.activity, this.gameId, this.source).execute(new PayChannelListRequest(this.gameId, ctx.getDevice().deviceId, this.bindAccountId));
        // A null response or a null channel list skips filtering and is returned unchanged.
        if (!(response == null || response.channels == null)) {
            Iterator it = response.channels.iterator();
            while (it.hasNext()) {
                ChannelList.Channel channel = (ChannelList.Channel) it.next();
                // Null entries and types other than the two checked always stay. An "alipay" entry
                // is dropped only when isAlipaySupported returns false.
                if (channel == null || !"alipay".equals(channel.type) || LoginTypeChecker.isAlipaySupported()) {
                    if (channel != null && "uppay".equals(channel.type) && !LoginTypeChecker.isUnionPaySupported()) {
                        it.remove();
                    }
                } else {
                    // Iterator.remove is used so that deleting an entry during the walk keeps the
                    // iteration valid.
                    it.remove();
                }
            }
        }
        return response;
    }

    @Override
    protected Object performRequest(RequestContext ctx) throws ServerException {
        return queryChannels(ctx);
    }
}
