/*
 * Starts the launcher activity named in the manifest and gives the tests shared helpers to wait
 * for a dialog, read its message and call the private CloseActivity. run is a manual driver. It
 * takes comma-separated keys from the buy property, tries to buy each one and presses OK on any
 * dialog. It then pauses the activity and closes it.
 */
package com.bellalio.paoku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric starts the app from its manifest, then this does the game's JNI part.
 * mvn -q test -Dtest=Launcher -Dbuy=Pay_Gold_1,nosuch,   (an empty key finishes the game)
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	static ActivityController<? extends Activity> start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A manifest without a launcher activity gives null here, and the next line then throws a
		// NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
	}

	/** Waits, at most two seconds, for a dialog to show, as the main looper runs. */
	static AlertDialog awaitDialog() throws InterruptedException {
		// It checks before sleeping, so a dialog that is already showing returns at once; 100
		// tries of 20 ms give the two seconds.
		for (int i = 0; i < 100; i++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				return (AlertDialog) dialog;
			Thread.sleep(20);
			// idle runs the tasks posted to the main looper, such as a dialog shown from a pay
			// callback.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return null;
	}

	static CharSequence messageOf(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	/** CloseActivity is private: the game calls it over JNI. */
	static void closeActivity() throws Exception {
		Method close = AppActivity.class.getDeclaredMethod("CloseActivity");
		close.setAccessible(true);
		// The target is null because the method is static.
		close.invoke(null);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<? extends Activity> app = start();
		AppActivity.InitPaySDK();
		System.out.println("GetChannelID: " + AppActivity.GetChannelID());
		System.out.println("GetDeviceID: " + AppActivity.GetDeviceID());
		// The limit of -1 keeps trailing empty keys, so "Pay_Gold_1,nosuch," gives three keys, and
		// the last one, "", asks to exit.
		for (String key : System.getProperty("buy", "Pay_Gold_1").split(",", -1)) {
			System.out.println("TryToBuyGoods(\"" + key + "\")");
			AppActivity.TryToBuyGoods(key);
			AlertDialog dialog = awaitDialog();
			if (dialog == null)
				continue;
			System.out.println("Dialog: " + messageOf(dialog) + " -> OK");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// This runs the work the OK click posted, such as the exit confirmation, before the
			// next key.
			shadowOf(Looper.getMainLooper()).idle();
		}
		app.pause();
		closeActivity();
		System.out.println("CloseActivity: finishing = " + app.get().isFinishing());
	}
}
