// Stand-in for the Cocos2d-x engine's activity: loads the game's native library as the engine does.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxActivity extends Activity {
	static {
		System.loadLibrary("cocos2dcpp");
	}

	public Context getContext() {
		return this;
	}
}
