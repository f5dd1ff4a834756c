/*
 * native-lib: loaded by EffectVideoApplication; the app calls nothing in it.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
