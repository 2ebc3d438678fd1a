/*
 * Dispatches messages posted to AppActivity.handler by msg.what. Code 1 builds a payment intent
 * from a PayInfo and starts payment with a PayCallback. HANDLER_SHOW_ERRORDIALOG shows msg.obj in
 * an alert, and HANDLER_FINISH_GAME opens the SDK exit flow with an ExitCallback.
 * HANDLER_SDK_CALLBACK is accepted but does nothing.
 */
package com.bellalio.paoku;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.SDKCore;

import com.bellalio.paoku.uc.R;

class MessageHandler  extends Handler{
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			//Create IAP
			if (msg.obj != null) {
				
				Intent payIntent = new Intent();
				/**
				 * 需要CP商计费点字段
				 */
				payIntent.putExtra("cp_order_id",
						System.currentTimeMillis()+"");
				
				payIntent.putExtra("app_name",          
						AppActivity._activity.getResources().getString(R.string.app_name));
				
			
				
				payIntent.putExtra("product_name",
						((AppActivity.PayInfo)msg.obj).Name);
				
				// Integer division by 100 turns the table price into whole units: 2000 becomes
				// "20" and 600 becomes "6".
				payIntent.putExtra("order_amount", (((AppActivity.PayInfo)msg.obj)
						.price/100)+"");
				
	                      try {

						/**
						 * 在调用支付接口的时候，把参数 intent 和用于回调的 listener 传递给 SDK
						 */
						SDKCore.pay(AppActivity._activity, payIntent,
								new PayCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				
			}
		} else if (msg.what == AppActivity.HANDLER_SHOW_ERRORDIALOG) {
			new AlertDialog.Builder(AppActivity._activity).setMessage((String) msg.obj)
					.setPositiveButton("OK", null).show();
		} else if (msg.what == AppActivity.HANDLER_FINISH_GAME) {

			UCGameSdk.defaultSdk().exit(AppActivity._activity, new ExitCallback(this));
		}else if(msg.what==AppActivity.HANDLER_SDK_CALLBACK) {
			
		}
	}
}
