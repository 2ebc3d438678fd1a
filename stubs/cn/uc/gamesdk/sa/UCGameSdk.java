// Stand-in for the UC game SDK: keeps the listeners by type, answers init, asks the player before exit.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	public static final int INIT_SUCCEEDED = 0;
	public static final int EXIT_CONFIRMED = 10;
	public static final int EXIT_CANCELLED = 11;
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Map<Integer, Object> listeners = new HashMap<>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle step) {
		Log.i("UCGameSdk", step + " " + activity.getClass().getSimpleName());
	}

	public void setCallback(int type, Object listener) {
		listeners.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		((UCCallbackListener<String>) listeners.get(0)).callback(INIT_SUCCEEDED, "init " + activity.getPackageName());
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("OK", (d, w) -> listener.callback(EXIT_CONFIRMED, "exit"))
				.setNegativeButton("Cancel", (d, w) -> listener.callback(EXIT_CANCELLED, "cancel"))
				.show();
	}
}
