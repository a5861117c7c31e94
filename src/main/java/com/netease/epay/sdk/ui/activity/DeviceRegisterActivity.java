/*
 * Shows a waiting screen and registers the device, asking first for READ_PHONE_STATE on Android
 * 6.0 and later. Registration starts at once if the permission is already held or the system is
 * older; otherwise it starts after a grant, and a refusal exits with code -105.
 */
package com.netease.epay.sdk.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.DeviceRegisterTask;
import com.netease.epay.sdk.net.ResponseCallback;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * 设备注册
 */
public class DeviceRegisterActivity extends BaseActivity {
	
	DeviceRegisterTask deviceRegister;
	
	private ResponseCallback registerCallback = new DeviceRegisterCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epaysdk_actv_paying);
		setTitleText("");
		// Created before the permission check so it exists on every path, including the later
		// grant callback.
		deviceRegister = new DeviceRegisterTask(this, registerCallback,true);
		//6.0 动态申请读取手机状态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {// 未授权
				// 10001 must match the request code checked in onRequestPermissionsResult.
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
						10001);
			} else {// 已授权
				deviceRegister.register();
			}
		}else {
			deviceRegister.register();
		}
	}

	@Override
	public void onBackPressed() {
		DialogUtil.exitWithCode(this, "-100", "用户手动退出该业务");
	}

	/**
	 * Empty override, so nothing extra is done here.
	 */
	@Override
	void onRegisterSkipped() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10001) {
			// One result is expected for the single permission asked. An empty
			// grantResults array, as happens on a cancelled request, is treated as not granted.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){// 授权
				// needRefresh is a base-class flag, cleared here before DeviceRegisterStarter is
				// handed to a DelayedTask with a 1000 delay, rather than being run at once.
				needRefresh = false;
				DelayedTask delayTask = new DelayedTask(1000, new DeviceRegisterStarter(this));
				delayTask.execute(new Void[0]);
			}else{// 未授权
				ToastUtil.show(this, "权限不足，支付失败");
				DialogUtil.exitWithCode(this, "-105", "android 6.0+，用户未授予足够的权限");

			}
		}
	}

}
