/*
 * Stand-in for the cocos2d-x engine's native game library libcocos2dcpp.so; not the engine's code.
 * It defines the native methods of com.zalrilin.qile.JniHelper. Each reports the call it got on
 * Java's System.out as "[engine] name(arguments)"; getGameLibVersion answers this library's version.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libcocos2dcpp.so cocos2dcpp.c
 */
#include <jni.h>
#include <stdio.h>

/* 本库的版本号 */
#define GAME_LIB_VERSION 1

static void report(JNIEnv *env, const char *line)
{
	char text[2048];
	snprintf(text, sizeof(text), "[engine] %s", line);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static const char NULL_TEXT[] = "null";

/* 取 Java 字符串的 UTF-8 内容，null 写作 "null"；用完交给 release_chars */
static const char *get_chars(JNIEnv *env, jstring s)
{
	const char *chars = s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
	return chars == NULL ? NULL_TEXT : chars;
}

static void release_chars(JNIEnv *env, jstring s, const char *chars)
{
	if (chars != NULL_TEXT) {
		(*env)->ReleaseStringUTFChars(env, s, chars);
	}
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_reloadConfig(JNIEnv *env, jclass clazz)
{
	report(env, "reloadConfig()");
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_saveLoginInfo(JNIEnv *env, jclass clazz,
		jstring username, jstring password, jstring url, jboolean isLoginSuccess)
{
	const char *u = get_chars(env, username);
	const char *p = get_chars(env, password);
	const char *l = get_chars(env, url);
	char line[1536];
	snprintf(line, sizeof(line), "saveLoginInfo(%s, %s, %s, %s)", u, p, l, isLoginSuccess ? "true" : "false");
	report(env, line);
	release_chars(env, username, u);
	release_chars(env, password, p);
	release_chars(env, url, l);
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_returnLogin(JNIEnv *env, jclass clazz)
{
	report(env, "returnLogin()");
}

JNIEXPORT jint JNICALL Java_com_zalrilin_qile_JniHelper_getGameLibVersion(JNIEnv *env, jclass clazz)
{
	char line[64];
	snprintf(line, sizeof(line), "getGameLibVersion() = %d", GAME_LIB_VERSION);
	report(env, line);
	return GAME_LIB_VERSION;
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_applicationDidEnterBackground(JNIEnv *env, jclass clazz)
{
	report(env, "applicationDidEnterBackground()");
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_applicationWillEnterForeground(JNIEnv *env, jclass clazz)
{
	report(env, "applicationWillEnterForeground()");
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_shareGameCallback(JNIEnv *env, jclass clazz)
{
	report(env, "shareGameCallback()");
}

JNIEXPORT void JNICALL Java_com_zalrilin_qile_JniHelper_playVideoCallback(JNIEnv *env, jclass clazz)
{
	report(env, "playVideoCallback()");
}
