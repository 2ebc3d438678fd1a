/*
 * Hosts the game activity and connects it to a game SDK, a payment SDK, an analytics agent and
 * native code. onCreate stores the instance in static fields, builds the item tables from
 * PayInfoString, registers the SDK callbacks and then calls init. Static entry points such as
 * TryToBuyGoods look up an item and post it to the shared handler, where MessageHandler starts
 * payment and PayCallback later calls OnBuySucceed or OnBuyFailed. The static methods read
 * _activity, payInfoTable and IdToKeyTable, so onCreate must run before any of them.
 */
package com.bellalio.paoku;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	private static final String ChannelID_Key = "UMENG_CHANNEL";
	public static Context mContext = null;

	/**
	 * 打印日志tag
	 */
	private static final String TAG = "AppActivity";
	private TextView textView;
	static final int HANDLER_FINISH_GAME = 12;
	public static final int HANDLER_SDK_CALLBACK = 14;
	static final int HANDLER_SHOW_ERRORDIALOG = 2;
	/**
	 * Cleared by the first init result, by a type-100 pay response or by a pay error; while it is
	 * still true, an init failure also queues the delayed 20002 message.
	 */
	static boolean firstTime = true;
	public static final int HANDLER_LOADING_STEP = 18;
	public static final int HANDLER_HIDE_LOADING = 19;
	public static final int HANDLER_PAYBTN_VISIABLE = 20;
	private RelativeLayout loadingLayout;

	/**
	 * One purchasable item. Key, PayID, Name and price are parsed from PayInfoString, and
	 * TryToBuyGoods fills payType with the requested key.
	 */
	public class PayInfo {

		public String payType;
		public String Key;
		public String PayID;
		public int price;
		public String Name;
	}

	public static final int PAY_REQUEST_TYPE = 2015;
	// 支付部分
	private static Hashtable<String, PayInfo> payInfoTable;
	/**
	 * Maps PayID back to Key. PayIDs repeat: P151014F01 is used by four items, so the last put,
	 * Pay_UpgradeMax_104, is the one kept.
	 */
	private static Hashtable<String, String> IdToKeyTable;
	/**
	 * The item of the latest purchase request; PayCallback reads its payType to report success.
	 */
	static PayInfo currentInfo;
	/**
	 * Entries are separated by ';' and fields by ',' in the order Key, PayID, Name, price; spaces
	 * around fields are trimmed when parsed.
	 */
	private static String PayInfoString = "Pay_Pkg_1001, P1510147R0,  登陆礼包,   2000;Pay_Pkg_1002, P151014MQ4,  元宝礼包,   1500;Pay_Pkg_1003, P151014I55,  一键领取礼包,   2000;Pay_Pkg_1004, P151014RT0,  角色礼包1,  800;Pay_Pkg_1005, P1510149D1,  角色礼包2,  1000;Pay_Pkg_1006, P1510141F2,  角色礼包3,  1500;Pay_Pkg_1007, P151014FG3,  角色礼包4,  2000;Pay_Pkg_1010, P1510148E6,  财神礼包,   2000;Pay_Pkg_1011, P151014YW7,  复活礼包,   800;Pay_Pkg_1012, P1510148R9,  加油礼包,   1000;Pay_Pkg_1013, P1510147T8,  退出礼包,   800;Pay_Pkg_1014, P151014PH6,  3次抽奖机会,   1000;Pay_Pkg_1015, P151014ZH7,  急救血瓶,   600;Pay_UpgradeMax_101, P151014F01,  一键升级角色101,   2000;Pay_UpgradeMax_102, P151014F01,  一键升级角色102,   2000;Pay_UpgradeMax_103, P151014F01,  一键升级角色103,   2000;Pay_UpgradeMax_104, P151014F01,  一键升级角色104,   2000;Pay_Gold_1,    P151014B32,  5万金币,    800;Pay_Gold_2,    P151014J63,  10万金币,   1500;Pay_Jewel_1,   P151014DF4,  200元宝,    800;Pay_Jewel_2,   P151014WJ5,  400元宝,    1500;";
	/**
	 * Set in onCreate; the static methods and the other classes reach the activity only through
	 * this field.
	 */
	public static AppActivity _activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_CREATE);
		_activity = this;
		mContext = getContext();

		// The tables must exist before any purchase request can look items up.
		InitPayInfo();
		
		initListen();
		
	}
	
	private void initListen() {
		/**
		 * 监听支付状态
		 */
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {

			@Override
			public void onSuccessful(int statuscode, Response data) {
				if (data.getType() == 100) {
					Message msg = new Message();
					msg.what = HANDLER_PAYBTN_VISIABLE;
					handler.sendMessage(msg);
					return;
				} else if (data.getType() == 101) {
					data.setMessage("00");
				} else {
					return;
				}
				try {
					// Empty data skips the check; a malformed order is only printed as a stack
					// trace and is not reported to the game.
					if (!TextUtils.isEmpty(data.getData())){
						JSONObject obj = new JSONObject(data.getData());
						// required order fields; a missing one throws JSONException
						obj.getString("CP_ORDER_ID");
						obj.getString("TRADE_ID");
						obj.getString("PAY_MONEY");
						obj.getString("PAY_TYPE");
						obj.getString("ORDER_STATUS");
						obj.getString("ORDER_FINISH_TIME");
						obj.getString("PRO_NAME");
						obj.optString("EXT_INFO");
						obj.optString("ATTACH_INFO");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(SDKError error) {
				String errorMsg = error.getMessage();
				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = "SDK occur error!";
				}
				Log.e("-----", errorMsg);
				Message msg = new Message();
				msg.what = HANDLER_SHOW_ERRORDIALOG;
				msg.obj = errorMsg;
				handler.sendMessage(msg);
			}
		});
		
		// Init listener: status 0 means success; any other status shows the SDK text, or a default
		// text, in a dialog.
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, final String data) {
				switch (statuscode) {
				case 0://初始化成功
					
					firstTime = false;
					Message msg = new Message();
					msg.what = 20002;
					handler.sendMessageDelayed(msg, 2000);
					break;
				default:
					String errorMsg = TextUtils.isEmpty(data) ? "SDK occur error!" : data;
					Message errorMessage = new Message();
					errorMessage.what = HANDLER_SHOW_ERRORDIALOG;
					errorMessage.obj = errorMsg;
					handler.sendMessage(errorMessage);
					
					// Only a failure that comes before any other result has cleared firstTime
					// queues the same delayed 20002 message as success does.
					if (firstTime) {
						firstTime = false;
						Message msgRetry = new Message();
						msgRetry.what = 20002;
						handler.sendMessageDelayed(msgRetry, 2000);
					}
					break;
				}
			}
		});
			
			
		// Any exception thrown by init is discarded, so onCreate still completes.
		try {
			Bundle payInitData = new Bundle();
			UCGameSdk.defaultSdk().init(this, payInitData);
		}catch (Exception e){}
		
	}

	public static void InitPaySDK() {
		Log.i(TAG, "init pay sdk.");
	}
	
	
	/**
	 * Throws NullPointerException if onCreate has not yet set _activity.
	 */
	public static String GetChannelID(){
		
		return _activity.getChannel();
		
	}

	
	/**
	 * Reads the UMENG_CHANNEL meta-data value; an empty or missing value gives "debug", while a
	 * failed package lookup returns the empty string.
	 */
	public String getChannel() {
		String ret = "";
		ApplicationInfo appInfo;
		try {
			appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getString(ChannelID_Key);
			if (TextUtils.isEmpty(ret)) ret = "debug";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return ret;
	}	
	
	/**
	 * A null or empty gType starts the exit flow instead of a purchase, and an unknown key only
	 * logs an error. Otherwise the item is stored in currentInfo and posted as message 1 from a
	 * new thread for MessageHandler to pay.
	 */
	public static void TryToBuyGoods(String gType) {
		// send message to Handler
		if (gType==null || gType.length() == 0){
			
			Message msg = new Message();
			msg.what = HANDLER_FINISH_GAME;
			handler.sendMessage(msg);
		
		} else {
			PayInfo payInfo = getPayInfo(gType);
			if (payInfo == null) {
				Log.e(TAG, "Error：Can't get the PayInfo!");
			} else {
				payInfo.payType = gType;
				// 执行支付
				currentInfo = payInfo;

				new Thread(new Runnable() {
					public void run() {
						// Because quitSafely is called before loop, loop returns at once and the
						// thread ends right after posting.
						Looper.prepare();
						Message msg = new Message();
						msg.what = 1;
						msg.obj = payInfo;
						handler.sendMessage(msg);
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				}).start();
			}

		}
	}
	
	/**
	 * Shared by every class here. The no-argument constructor binds it to the looper of the thread
	 * that first loads AppActivity.
	 */
	static Handler handler = new MessageHandler();
	
	private static void CloseActivity() {
		_activity.finish();
	}

	
	/**
	 * Bodies come from native code; PayCallback passes the bought item's key or a failure text.
	 */
	public static native void OnBuySucceed(String payType);
	public static native void OnBuyFailed(String error);

	// 支付部分
	public void InitPayInfo() {
		// Both tables are rebuilt on each call, which discards any earlier contents.
		payInfoTable = new Hashtable<String, PayInfo>();
		IdToKeyTable = new Hashtable<String, String>();
		// split drops the empty piece after the final ';'. For example, "Pay_Gold_1,
		// P151014B32,  5万金币,    800" gives Key Pay_Gold_1, PayID P151014B32 and price 800.
		String[] lines = PayInfoString.trim().split(";");
		for (int i = 0; i < lines.length; i++) {
			String[] kvs = lines[i].trim().split(",");
			PayInfo info = new PayInfo();
			info.Key = kvs[0].trim();
			info.PayID = kvs[1].trim();
			info.Name = kvs[2].trim();
			// A line with fewer than four fields or a non-numeric price throws here and aborts
			// onCreate.
			info.price = Integer.parseInt(kvs[3].trim());
			payInfoTable.put(info.Key, info);
			IdToKeyTable.put(info.PayID, info.Key);
		}
	}

	/**
	 * Returns null for an unknown key. The stored PayInfo itself is returned, so the payType
	 * written by TryToBuyGoods changes the table entry.
	 */
	public static PayInfo getPayInfo(String gType) {
		return payInfoTable.get(gType);
	}
	
	public static String getPayItemKeyFrom(String payId){
		return IdToKeyTable.get(payId);
	}
	
	/**
	 * Pause and resume are forwarded to both the game SDK and the analytics agent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_PAUSE);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_RESUME);
		MobclickAgent.onResume(this);
	}
	
	
	private static void SetTalkingDataAccount(){
	}
	
	//取设备标识
	public static String GetDeviceID() {
		return "debug";
	}

}
