/*
 * Uploads the local device info when it needs refreshing and stores the user id the server returns
 * on the device record. The task runs with background mode enabled and has no result callback;
 * execute delegates to refreshUser and always returns null.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.DeviceUploadRequest;
import com.netease.mpay.server.response.UserIdResponse;
import com.netease.mpay.task.auth.AuthTask;

public class RefreshUserTask extends AuthTask {

    public RefreshUserTask(Activity context, String gameId, String processId) {
        super(context, gameId, processId, null);
        super.enableBackground();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Void refreshUser(RunContext runContext) throws ServerException {
        DeviceInfo localDevice = runContext.getDevice();
        // An upload happens when needsRefresh is true or when deviceUserId is below the login
        // config's profileUpdateInterval. For example, deviceUserId 0 with an interval of 1
        // triggers an upload.
        if (localDevice.needsRefresh(this.activity) || localDevice.deviceUserId < runContext.store.configs().getLoginConfig().profileUpdateInterval) {
            localDevice.deviceUserId = ((UserIdResponse) new RequestHelper(this.activity, this.gameId, this.tag).execute(new DeviceUploadRequest(localDevice.deviceId,
                    localDevice))).userId;
        } else {
            // When no upload happens, the device record is not saved.
            return null;
        }
        // The device record is saved only after the server has returned a new user id.
        runContext.store.devices().save(localDevice);
        return null;
    }

    @Override
    protected Object execute(RunContext runContext) throws ServerException {
        return refreshUser(runContext);
    }

}
