/*
 * Native part of cn.jalsario.skytech.signal.SignalUtility: edits the 4-byte vehicle command
 * and encodes it as the PCM audio that SignalPlayer plays through the headphone jack.
 *
 * byte 0: bits 0-6 gear (0..127), bit 7 light
 * byte 1: bits 0-4 direction magnitude (0..31), bit 5 set for a negative direction
 * byte 2: bits 0-4 speed magnitude, bit 5 its sign, bits 6-7 channel (A 0, B 1, C 2);
 *         the low four bits also carry the joystick function bits
 * byte 3: trim, 0x10 at rest, 0..0x1f
 */
#include <jni.h>
#include <stdlib.h>

#define FN(name) Java_cn_jalsario_skytech_signal_SignalUtility_##name

#define MAX_MAGNITUDE 31
#define TRIM_REST 0x10
#define TRIM_MAX 0x1f

/* Timing in stereo frames at 48 kHz; the carrier is a 12 kHz square wave. */
#define LEAD_IN 96
#define MARK 24
#define SPACE_ZERO 24
#define SPACE_ONE 48
#define GAP 192
#define FULL_SCALE 32767

static jbyte magnitude(jbyte payload, jint value)
{
    int m = abs(value);
    if (m > MAX_MAGNITUDE) {
        m = MAX_MAGNITUDE;
    }
    return (jbyte) ((payload & ~0x1f) | m);
}

static jbyte sign(jbyte payload, jint value)
{
    return (jbyte) (value < 0 ? (payload | 0x20) : (payload & ~0x20));
}

static jbyte channel(jbyte payload, int code)
{
    return (jbyte) ((payload & 0x3f) | (code << 6));
}

JNIEXPORT jbyte JNICALL FN(gearChanged)(JNIEnv *env, jclass cls, jbyte payload, jint gear)
{
    if (gear < 0) {
        gear = 0;
    } else if (gear > 0x7f) {
        gear = 0x7f;
    }
    return (jbyte) ((payload & 0x80) | gear);
}

JNIEXPORT jbyte JNICALL FN(switchLight)(JNIEnv *env, jclass cls, jbyte payload)
{
    return (jbyte) (payload ^ 0x80);
}

JNIEXPORT jbyte JNICALL FN(directionValueChanged)(JNIEnv *env, jclass cls, jbyte payload, jint value)
{
    return magnitude(payload, value);
}

JNIEXPORT jbyte JNICALL FN(directionFlagChanged)(JNIEnv *env, jclass cls, jbyte payload, jint value)
{
    return sign(payload, value);
}

JNIEXPORT jbyte JNICALL FN(speedValueChanged)(JNIEnv *env, jclass cls, jbyte payload, jint value)
{
    return magnitude(payload, value);
}

JNIEXPORT jbyte JNICALL FN(speedFlagChanged)(JNIEnv *env, jclass cls, jbyte payload, jint value)
{
    return sign(payload, value);
}

JNIEXPORT jbyte JNICALL FN(aChannelChanged)(JNIEnv *env, jclass cls, jbyte payload)
{
    return channel(payload, 0);
}

JNIEXPORT jbyte JNICALL FN(bChannelChanged)(JNIEnv *env, jclass cls, jbyte payload)
{
    return channel(payload, 1);
}

JNIEXPORT jbyte JNICALL FN(cChannelChanged)(JNIEnv *env, jclass cls, jbyte payload)
{
    return channel(payload, 2);
}

JNIEXPORT jbyte JNICALL FN(setFunctionality)(JNIEnv *env, jclass cls, jbyte payload, jint bits)
{
    return (jbyte) ((payload & ~0x0f) | (bits & 0x0f));
}

JNIEXPORT jbyte JNICALL FN(resetFunctionality)(JNIEnv *env, jclass cls, jbyte payload)
{
    return (jbyte) (payload & ~0x0f);
}

JNIEXPORT jbyte JNICALL FN(adjReset)(JNIEnv *env, jclass cls, jbyte payload)
{
    return TRIM_REST;
}

JNIEXPORT jbyte JNICALL FN(adjLeft)(JNIEnv *env, jclass cls, jbyte payload)
{
    return (jbyte) (payload > 0 ? payload - 1 : 0);
}

JNIEXPORT jbyte JNICALL FN(adjRight)(JNIEnv *env, jclass cls, jbyte payload)
{
    return (jbyte) (payload < TRIM_MAX ? payload + 1 : TRIM_MAX);
}

/* The frame: the four command bytes and their XOR as a check byte. */
JNIEXPORT jbyteArray JNICALL FN(encryptSignal)(JNIEnv *env, jclass cls, jbyteArray command)
{
    jbyte data[5];
    (*env)->GetByteArrayRegion(env, command, 0, 4, data);
    data[4] = (jbyte) (data[0] ^ data[1] ^ data[2] ^ data[3]);
    jbyteArray frame = (*env)->NewByteArray(env, 5);
    (*env)->SetByteArrayRegion(env, frame, 0, 5, data);
    return frame;
}

/* A mark is the square wave, the right channel in antiphase to the left; a space is silence. */
static int put(jshort *out, int pos, int frames, int mark)
{
    for (int i = 0; i < frames; i++, pos++) {
        jshort v = mark ? (((i / 2) % 2) ? -FULL_SCALE : FULL_SCALE) : 0;
        out[2 * pos] = v;
        out[2 * pos + 1] = (jshort) -v;
    }
    return pos;
}

/* The space after bit i of the frame, most significant bit first. */
static int space(const jbyte *data, int i)
{
    return ((data[i / 8] >> (7 - i % 8)) & 1) ? SPACE_ONE : SPACE_ZERO;
}

JNIEXPORT jshortArray JNICALL FN(generateSignal)(JNIEnv *env, jclass cls, jbyteArray frame)
{
    jsize n = (*env)->GetArrayLength(env, frame);
    jbyte *data = (*env)->GetByteArrayElements(env, frame, NULL);
    int frames = LEAD_IN + GAP;
    for (int i = 0; i < n * 8; i++) {
        frames += MARK + space(data, i);
    }
    jshort *pcm = malloc(sizeof(jshort) * 2 * frames);
    int pos = put(pcm, 0, LEAD_IN, 1);
    for (int i = 0; i < n * 8; i++) {
        pos = put(pcm, pos, MARK, 1);
        pos = put(pcm, pos, space(data, i), 0);
    }
    put(pcm, pos, GAP, 0);
    (*env)->ReleaseByteArrayElements(env, frame, data, JNI_ABORT);
    jshortArray out = (*env)->NewShortArray(env, 2 * frames);
    (*env)->SetShortArrayRegion(env, out, 0, 2 * frames, pcm);
    free(pcm);
    return out;
}
