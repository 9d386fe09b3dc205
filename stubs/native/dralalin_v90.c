/*
 * Plain stand-in for the V50/V90 reader vendor's native library DralalinV90 (libDralalinV90.so),
 * which can't be had here. It exports only the JNI function the SDK calls,
 * com.example.JniClient.EncodeData(data, key, mode, flag): a reversible encoding of the data with
 * the key (each byte XOR the key byte at the same place, the key repeated), so applying it twice
 * with the same key gives the data back. mode and flag are not used.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL Java_com_example_JniClient_EncodeData(JNIEnv *env, jclass cls,
		jstring data, jstring key, jstring mode, jstring flag) {
	const char *d = (*env)->GetStringUTFChars(env, data, NULL);
	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	jsize n = (jsize) strlen(d), kn = (jsize) strlen(k);
	jbyteArray out = (*env)->NewByteArray(env, n);
	jbyte *o = (*env)->GetByteArrayElements(env, out, NULL);
	for (jsize i = 0; i < n; i++) {
		o[i] = (jbyte) (d[i] ^ (kn > 0 ? k[i % kn] : 0));
	}
	(*env)->ReleaseByteArrayElements(env, out, o, 0);
	(*env)->ReleaseStringUTFChars(env, data, d);
	(*env)->ReleaseStringUTFChars(env, key, k);
	return out;
}
