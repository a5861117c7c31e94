/*
 * Sends a scanned web token to the server under the fixed scene webLogin and returns the GameInfo
 * reply for the callback. A progress message is shown and cancelling is disabled.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ScanLoginRequest;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.BaseTask.TaskInput;
import com.netease.mpay.widget.R;

public class ScanLoginTask extends BaseTask {
	private String scanToken;

	public ScanLoginTask(Activity activity, String src,
						 String webToken, ResultCallback callback) {
		super(activity, src, "webLogin", callback);
		this.scanToken = webToken;

		super.setProgressMessage(activity.getString(R.string.netease_mpay__login_scancode_progress));
		super.disableCancel();
	}

	protected GameInfo scanLogin(TaskInput taskInput) throws ServerException {
		// The cast expects a GameInfo reply; taskInput is not used by this request.
		return (GameInfo) new RequestHelper(activity, token, scene).execute(new ScanLoginRequest(scanToken));
	}

	@Override
	protected Object run(TaskInput taskInput) throws ServerException {
		return scanLogin(taskInput);
	}

}
