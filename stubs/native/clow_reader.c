/*
 * Plain stand-in for the audio-jack reader vendor's native decoder ClowReader (libClowReader.so),
 * which can't be had here. It exports only the JNI function the SDK calls,
 * com.caldarel.reader.ClowReader.newDemoduleData: it demodulates the F2F (two-frequency) signal a
 * magnetic stripe gives the microphone input (a level flip at every bit cell, one more in the
 * middle of a cell for a 1), learning the cell width from the leading zeros and following the
 * swipe speed, then reads track 2 (5-bit characters, low bit first, odd parity, ';' start and '?'
 * end sentinels, LRC). flag 1 starts a new card; each later call takes 16-bit little-endian samples.
 * Returns 0 while the swipe goes on, 1 with the track's characters between the sentinels in
 * buf_out (their count in bytes_out[0]) once the swipe has ended, a negative value when the track
 * can't be read.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAXBITS 1024

static int level, peak, cell, learnAvg, learnCount, half, halfLen, nbits;
static long run;
static unsigned char bits[MAXBITS];

static void reset(void) {
	level = peak = cell = learnAvg = learnCount = half = halfLen = nbits = 0;
	run = 0;
}

static void addBit(int b) {
	if (nbits < MAXBITS) {
		bits[nbits++] = (unsigned char) b;
	}
}

/* one interval (in samples) between two level flips */
static void interval(int n) {
	if (cell == 0) {
		/* the leading zeros: steady intervals give the cell width */
		if (learnCount > 0 && abs(n - learnAvg) * 4 > learnAvg) {
			learnCount = 0;
		}
		learnAvg = (learnAvg * learnCount + n) / (learnCount + 1);
		if (++learnCount == 8) {
			cell = learnAvg;
			for (int i = 0; i < 8; i++) {
				addBit(0);
			}
		}
	} else if (n * 4 < cell * 3) {
		if (half) {
			addBit(1);
			cell = (cell * 3 + halfLen + n) / 4;
			half = 0;
		} else {
			half = 1;
			halfLen = n;
		}
	} else {
		addBit(0);
		cell = (cell * 3 + n) / 4;
		half = 0;
	}
}

/* the 4-bit value of the character at bit i, -1 on a parity error */
static int character(int i) {
	int v = 0, ones = 0;
	for (int k = 0; k < 5; k++) {
		ones += bits[i + k];
		if (k < 4) {
			v |= bits[i + k] << k;
		}
	}
	return ones % 2 == 1 ? v : -1;
}

/* reads track 2 from the bits: 1 and the text, or a negative value */
static int readTrack(char *out, int max, int *outLen) {
	int p = 0;
	while (p + 5 <= nbits && !(bits[p] && bits[p + 1] && !bits[p + 2] && bits[p + 3] && !bits[p + 4])) {
		p++;
	}
	if (p + 5 > nbits) {
		return -1; /* no start sentinel */
	}
	int lrc = 0, end = -1;
	for (int i = p; i + 5 <= nbits; i += 5) {
		int v = character(i);
		if (v < 0) {
			return -2;
		}
		lrc ^= v;
		if (end >= 0) {
			if (lrc != 0) {
				return -3;
			}
			int n = 0;
			for (int j = p + 5; j < end && n < max; j += 5) {
				out[n++] = (char) ('0' + character(j));
			}
			*outLen = n;
			return 1;
		}
		if (v == 0xF) {
			end = i;
		}
	}
	return -4; /* no end sentinel or LRC: the swipe stopped short */
}

JNIEXPORT jint JNICALL Java_com_caldarel_reader_ClowReader_newDemoduleData(JNIEnv *env, jobject self,
		jbyteArray bufIn, jint bytesIn, jbyteArray bufOut, jintArray bytesOut, jintArray info, jint flag) {
	if (flag == 1) {
		reset();
		return 0;
	}
	jint result = 0;
	jbyte *in = (*env)->GetByteArrayElements(env, bufIn, NULL);
	for (int i = 0; i + 1 < bytesIn && result == 0; i += 2) {
		int s = (short) ((in[i] & 0xFF) | (in[i + 1] << 8));
		int a = abs(s);
		if (a > peak) {
			peak = a;
		}
		int th = peak / 3 > 1000 ? peak / 3 : 1000;
		int nl = s > th ? 1 : s < -th ? -1 : level;
		run++;
		if (nl != level) {
			if (level != 0) {
				interval((int) run);
			}
			level = nl;
			run = 0;
		} else if (level != 0 && (cell > 0 ? run > 8L * cell : run > 4410)) {
			/* the signal has stopped: the swipe is over */
			if (cell > 0) {
				char text[MAXBITS / 5];
				int n = 0, max = (*env)->GetArrayLength(env, bufOut);
				result = readTrack(text, max < (int) sizeof text ? max : (int) sizeof text, &n);
				if (result == 1) {
					(*env)->SetByteArrayRegion(env, bufOut, 0, n, (jbyte *) text);
					(*env)->SetIntArrayRegion(env, bytesOut, 0, 1, &n);
				}
			}
			reset();
		}
	}
	(*env)->ReleaseByteArrayElements(env, bufIn, in, JNI_ABORT);
	return result;
}
