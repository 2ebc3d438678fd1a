/*
 * Receives the result of a payment started by MessageHandler and reports it back. A type-101
 * success forwards the data and status as HANDLER_SDK_CALLBACK and reports the bought payType to
 * native code. An error shows a dialog and reports failure to native code. A type-100 response, or
 * an error while firstTime is still set, clears firstTime and queues message 20002 after 3000 ms.
 */
package com.bellalio.paoku;

import android.os.Message;
import android.text.TextUtils;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

class PayCallback implements SDKCallbackListener {
	       final MessageHandler owner;
	       PayCallback(MessageHandler o) { 
	    	   owner = o; 
	       }
	       


			@Override
			public void onSuccessful(int statuscode, Response data) {
				
				if (data.getType() == 100) {
					AppActivity.firstTime = false;
					Message msg2 = new Message();
					msg2.what = 20002;
					AppActivity.handler.sendMessageDelayed(msg2, 3000);
					return;
			} else if (data.getType() == 101) {
				data.setMessage("00");
				Message msg = new Message();
				msg.what = AppActivity.HANDLER_SDK_CALLBACK;
				msg.obj = data.getData();
				msg.arg1 = data.getStatus();
				AppActivity.handler.sendMessage(msg);
				// currentInfo is the item last set by TryToBuyGoods; if it was never set, the
				// success is not reported to native code.
				if (AppActivity.currentInfo != null)
					AppActivity.OnBuySucceed(AppActivity.currentInfo.payType);
			}
		}

			@Override
			public void onErrorResponse(SDKError error) {
				String errorMsg = error.getMessage();
				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = "SDK occur error!";
				}
				Message msg = new Message();
				msg.what = AppActivity.HANDLER_SHOW_ERRORDIALOG;
				msg.obj = errorMsg;
				AppActivity.handler.sendMessage(msg);
				AppActivity.OnBuyFailed("支付失败");
				if (AppActivity.firstTime) {
					AppActivity.firstTime = false;

					Message msg2 = new Message();
					msg2.what = 20002;
					AppActivity.handler.sendMessageDelayed(msg2, 3000);
				}

			}
		}
