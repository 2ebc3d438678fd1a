/*
 * Registers the payment SDK environment when the process starts, before any activity is created.
 */
package com.bellalio.paoku;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

public class H5Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//拉起支付初始化设置
		SDKCore.registerEnvironment(this);
	}

}
