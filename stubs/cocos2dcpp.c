/* Stand-in for the game's native library (libcocos2dcpp): reports the purchase result it receives through android.util.Log. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *what, jstring value) {
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	char line[512];
	snprintf(line, sizeof line, "%s %s", what, text);
	(*env)->ReleaseStringUTFChars(env, value, text);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_bellalio_paoku_AppActivity_OnBuySucceed(JNIEnv *env, jclass cls, jstring payType) {
	report(env, "OnBuySucceed", payType);
}

JNIEXPORT void JNICALL Java_com_bellalio_paoku_AppActivity_OnBuyFailed(JNIEnv *env, jclass cls, jstring error) {
	report(env, "OnBuyFailed", error);
}
