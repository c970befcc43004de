/* Stand-in for the game's native library (libgame.so), whose C++ engine is not here.
 * It implements the native methods of the ThirdPart classes: what the game would hand over comes
 * from Java system properties (game.appId, game.appKey, game.mainAdImage, game.mainAdURL,
 * game.mainAdEnabled), and each call that tells the game something prints one line on System.out. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define GAME(cls, name) JNICALL Java_com_valtetix_SwayTwinOars_ThirdPart_##cls##_##name

static jstring property(JNIEnv *env, const char *name)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	return (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

static void print(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/io/PrintStream"), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT jstring GAME(MMpay, nativeGetAppID)(JNIEnv *env, jclass cls) { return property(env, "game.appId"); }
JNIEXPORT jstring GAME(MMpay, nativeGetAppKey)(JNIEnv *env, jclass cls) { return property(env, "game.appKey"); }

JNIEXPORT void GAME(MMpay, nativeDidPaid)(JNIEnv *env, jclass cls, jboolean paid, jint item, jstring order)
{
	char line[512];
	const char *id = (*env)->GetStringUTFChars(env, order, NULL);
	snprintf(line, sizeof line, "nativeDidPaid %s %d %s", paid ? "true" : "false", (int) item, id);
	(*env)->ReleaseStringUTFChars(env, order, id);
	print(env, line);
}

JNIEXPORT jboolean GAME(DailyReward, nativeDailyReward)(JNIEnv *env, jclass cls)
{
	print(env, "nativeDailyReward");
	return JNI_TRUE;
}

JNIEXPORT jstring GAME(MainAdView, nativeGetMainAdURL)(JNIEnv *env, jclass cls) { return property(env, "game.mainAdURL"); }
JNIEXPORT jstring GAME(MainAdView, nativeGetMainAdImage)(JNIEnv *env, jclass cls) { return property(env, "game.mainAdImage"); }

JNIEXPORT jboolean GAME(MainAdView, nativeMainAdEnabled)(JNIEnv *env, jclass cls)
{
	jstring value = property(env, "game.mainAdEnabled");
	if (value == NULL)
		return JNI_FALSE;
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	jboolean enabled = strcmp(text, "true") == 0;
	(*env)->ReleaseStringUTFChars(env, value, text);
	return enabled;
}

JNIEXPORT void GAME(MainAdView, nativeMainAdViewDidAppear)(JNIEnv *env, jclass cls) { print(env, "nativeMainAdViewDidAppear"); }
JNIEXPORT void GAME(MainAdView, nativeMainAdViewDidDisappear)(JNIEnv *env, jclass cls) { print(env, "nativeMainAdViewDidDisappear"); }
