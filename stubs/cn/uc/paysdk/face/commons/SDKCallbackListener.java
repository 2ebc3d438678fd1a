// Stand-in for the UC pay SDK's listener.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int statuscode, Response data);

	void onErrorResponse(SDKError error);
}
