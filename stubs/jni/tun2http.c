/* Stand-in for the native tunnel library libtun2http: it moves no packets. Each jni_ call is
 * appended as one line to the file named by TUN2HTTP_LOG (when set), so a test can read what the
 * service handed to the tunnel. jni_get_mtu gives a fixed MTU. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) Java_tun_proxy_service_Tun2HttpVpnService_jni_1##name

static void record(const char *fmt, const char *a, int x, int y, const char *b) {
    const char *path = getenv("TUN2HTTP_LOG");
    FILE *f;
    if (path == NULL || (f = fopen(path, "a")) == NULL) return;
    fprintf(f, fmt, a, x, y, b);
    fputc('\n', f);
    fclose(f);
}

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jobject self) { record("init%s", "", 0, 0, ""); }

JNIEXPORT void JNICALL FN(start)(JNIEnv *env, jobject self, jint fd, jboolean udpgw, jint loglevel,
                                 jstring host, jint port, jstring auth) {
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    const char *a = (*env)->GetStringUTFChars(env, auth, NULL);
    record("start host=%s port=%d fd=%d auth=%s", h, port, fd, a);
    (*env)->ReleaseStringUTFChars(env, host, h);
    (*env)->ReleaseStringUTFChars(env, auth, a);
}

JNIEXPORT void JNICALL FN(stop)(JNIEnv *env, jobject self, jint fd) { record("stop%s fd=%d", "", fd, 0, ""); }

JNIEXPORT void JNICALL FN(done)(JNIEnv *env, jobject self) { record("done%s", "", 0, 0, ""); }

JNIEXPORT jint JNICALL FN(get_1mtu)(JNIEnv *env, jobject self) { return 1500; }
