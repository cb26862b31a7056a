/*
 * Stand-in for the native library "zhiduoduo" (JniManager, NdkUtils). The real library holds the
 * server's address; this one answers the address of the server on this machine, read from the
 * system property "aldevik.server" or the environment variable ALDEVIK_SERVER, by default
 * http://127.0.0.1:8080/ (the base ends with '/', the paths are appended to it).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void base_url(JNIEnv *env, char *out, size_t size)
{
	const char *value = NULL;
	jstring prop = NULL;
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	prop = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "aldevik.server"));
	if (prop != NULL)
		value = (*env)->GetStringUTFChars(env, prop, NULL);
	else
		value = getenv("ALDEVIK_SERVER");
	snprintf(out, size, "%s", value != NULL && value[0] ? value : "http://127.0.0.1:8080/");
	if (prop != NULL)
		(*env)->ReleaseStringUTFChars(env, prop, value);
	if (out[0] && out[strlen(out) - 1] != '/' && strlen(out) + 1 < size)
		strcat(out, "/");
}

JNIEXPORT jstring JNICALL Java_com_aldevik_manager_JniManager_getUrl(JNIEnv *env, jobject self)
{
	char url[512];
	base_url(env, url, sizeof url);
	return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_aldevik_manager_JniManager_getVersion(JNIEnv *env, jobject self)
{
	char url[600];
	base_url(env, url, 512);
	strcat(url, "zcommon/version");
	return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_aldevik_tool_NdkUtils_interfaces(JNIEnv *env, jclass cls)
{
	char url[512];
	base_url(env, url, sizeof url);
	return (*env)->NewStringUTF(env, url);
}
