/*
 * Stand-in for the maker's native library android_ads (libandroid_ads.so), which holds the app's
 * secret values and cannot be had. It returns the backend stand-in's values for the natives of
 * SplashActivity; target/native/android_ads_values.h is written by backend.NativeValues from
 * stubs/backend/backend.json, and keeps jk, il, rl and io only as the ciphertext that
 * SplashActivity decrypts. i() gives the Java system property android_ads.base_url when it is set
 * (tests start the backend stand-in on a free port), else the settings' URL on 127.0.0.1.
 */
#include <jni.h>
#include "android_ads_values.h"

#define AA_FN(n) JNIEXPORT jstring JNICALL Java_com_pririto_allinonenewsapp_Activity_SplashActivity_##n(JNIEnv *env, jobject self)
#define AA_VALUE(n, v) AA_FN(n) { (void) self; return (*env)->NewStringUTF(env, v); }

AA_VALUE(l, AA_LYT)
AA_VALUE(j, AA_SEG_J)
AA_VALUE(r, AA_SEG_R)
AA_VALUE(jk, AA_JK)
AA_VALUE(il, AA_IL)
AA_VALUE(rl, AA_RL)
AA_VALUE(io, AA_IO)

AA_FN(i) {
    (void) self;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jobject url = get ? (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "android_ads.base_url")) : NULL;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return url ? (jstring) url : (*env)->NewStringUTF(env, AA_BASE_URL);
}
