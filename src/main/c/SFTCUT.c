/*
 * SFTCUT: the two base URLs of LoadSFTCUT, for the host JVM.
 * Each is read from a setting: a Java system property, else an environment variable,
 * else the stub server on this machine. Both end in "/".
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    const char *fallback = getenv(variable);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, property),
            (*env)->NewStringUTF(env, fallback != NULL ? fallback : "http://127.0.0.1:8080/"));
}

JNIEXPORT jstring JNICALL Java_mister_bestmovie_cerate_awsomvideo_supereffect_LoadSFTCUT_LoadBaseURL(JNIEnv *env, jobject self) {
    return setting(env, "sftcut.base.url", "SFTCUT_BASE_URL");
}

JNIEXPORT jstring JNICALL Java_mister_bestmovie_cerate_awsomvideo_supereffect_LoadSFTCUT_SftAdsService(JNIEnv *env, jobject self) {
    return setting(env, "sftcut.ads.url", "SFTCUT_ADS_URL");
}
