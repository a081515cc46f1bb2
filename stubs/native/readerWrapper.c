/*
 * Stand-in for the native library readerWrapper (utils/ImageLoader), which is not in the tree.
 * It returns a hash of the string it is given (64-bit FNV-1a, as hex), never a real client id.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL Java_ru_dalnomex_utils_ImageLoader_getImage(JNIEnv *env, jclass cls, jstring url) {
    const char *text = (*env)->GetStringUTFChars(env, url, NULL);
    unsigned long long hash = 1469598103934665603ULL;
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash ^= *p;
        hash *= 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, url, text);
    char out[17];
    snprintf(out, sizeof out, "%016llx", hash);
    jbyteArray result = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, result, 0, 16, (const jbyte *) out);
    return result;
}
