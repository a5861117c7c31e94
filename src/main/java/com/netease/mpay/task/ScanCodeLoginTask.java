/*
 * Sends one login request built from a scan session id and scan token, and returns the server's
 * serializable response as the task result. The task shows its own progress message and cannot be
 * cancelled while it runs.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ScanCodeLoginRequest;
import com.netease.mpay.server.response.SerializableResponse;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;
import com.netease.mpay.widget.R;

public class ScanCodeLoginTask extends ServerTask {
    private String scanSessionId;
    private String scanToken;

    public ScanCodeLoginTask(Activity activity, String kv, String scanSessionId, String scanToken, ResultCallback callback) {
        // The gc argument is always the fixed value "webLogin" rather than one given by the
        // caller.
        super(activity, kv, "webLogin", callback);
        this.scanSessionId = scanSessionId;
        this.scanToken = scanToken;
        super.setProgressMessage(activity.getString(R.string.netease_mpay__login_scancode_progress));
        // Cancelling is turned off, so the request runs to completion once started.
        super.disableCancel();
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected SerializableResponse requestLogin(RequestContext ctx) throws ServerException {
        // The request context is not used; only the two scan values go into the request.
        return (SerializableResponse) new RequestHelper(this.activity, this.gameId, this.source).execute(new ScanCodeLoginRequest(this.scanSessionId, this.scanToken));
    }

    @Override
    protected Object performRequest(RequestContext ctx) throws ServerException {
        return requestLogin(ctx);
    }
}
