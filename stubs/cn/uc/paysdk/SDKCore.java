// Stand-in for the UC pay SDK: billing is not rebuilt, so every payment answers unpaid.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	private static Application environment;

	public static void registerEnvironment(Application application) {
		environment = application;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		String item = intent.getStringExtra("product_name") + " (" + intent.getStringExtra("order_amount") + "元)";
		listener.onErrorResponse(new SDKError("未支付：" + item));
	}
}
