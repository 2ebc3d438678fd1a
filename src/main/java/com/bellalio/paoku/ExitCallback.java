/*
 * Handles the SDK exit-dialog result: status code 10 ends the process and finishes the activity,
 * and other codes are ignored.
 */
package com.bellalio.paoku;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

class ExitCallback implements UCCallbackListener<String> {

	 final MessageHandler owner;
    ExitCallback(MessageHandler o) { 
 	   owner = o; 
    }
    
	   @Override
	   public void callback(int statuscode, String data) {
		   if(10 == statuscode){
			   System.exit(0);
			   AppActivity._activity.finish();
		   }
	   }
}
