/*
 * Stand-in for the photo filter library's native part: the pixel loops behind
 * com.zomato.photofilters.imageprocessors.NativeImageProcessor. Each works in place on ARGB
 * pixels, keeps alpha, and rounds and clamps each channel to 0..255.
 */
#include <jni.h>

#define FN(name) JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_##name
#define RED(p) (((p) >> 16) & 0xff)
#define GREEN(p) (((p) >> 8) & 0xff)
#define BLUE(p) ((p) & 0xff)
#define EACH_PIXEL(...) \
    jsize n = (*env)->GetArrayLength(env, pixels); \
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL); \
    for (jsize i = 0; i < n; i++) { jint p = px[i]; float r = RED(p), g = GREEN(p), b = BLUE(p); __VA_ARGS__ } \
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);

static jint clamp(float v) {
    return v <= 0 ? 0 : v >= 255 ? 255 : (jint) (v + 0.5f);
}

static jint pack(jint p, float r, float g, float b) {
    return (p & (jint) 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
}

JNIEXPORT void FN(brightness)(JNIEnv *env, jclass cls, jintArray pixels, jint value) {
    EACH_PIXEL(px[i] = pack(p, r + value, g + value, b + value);)
}

JNIEXPORT void FN(contrast)(JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    EACH_PIXEL(px[i] = pack(p, (r - 128) * value + 128, (g - 128) * value + 128, (b - 128) * value + 128);)
}

JNIEXPORT void FN(saturation)(JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    EACH_PIXEL(
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        px[i] = pack(p, grey + (r - grey) * value, grey + (g - grey) * value, grey + (b - grey) * value);)
}

JNIEXPORT void FN(colorOverlay)(JNIEnv *env, jclass cls, jintArray pixels, jint depth,
        jfloat red, jfloat green, jfloat blue) {
    EACH_PIXEL(px[i] = pack(p, r + depth * red, g + depth * green, b + depth * blue);)
}

JNIEXPORT void FN(curves)(JNIEnv *env, jclass cls, jintArray pixels, jintArray red,
        jintArray green, jintArray blue) {
    jint curve[3][256];
    (*env)->GetIntArrayRegion(env, red, 0, 256, curve[0]);
    (*env)->GetIntArrayRegion(env, green, 0, 256, curve[1]);
    (*env)->GetIntArrayRegion(env, blue, 0, 256, curve[2]);
    EACH_PIXEL(px[i] = pack(p, curve[0][(int) r], curve[1][(int) g], curve[2][(int) b]);)
}

JNIEXPORT void FN(vignette)(JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height,
        jint alpha) {
    float cx = (width - 1) / 2.0f, cy = (height - 1) / 2.0f;
    float corner = cx * cx + cy * cy;
    EACH_PIXEL(
        float dx = i % width - cx, dy = i / width - cy;
        float keep = corner > 0 ? 1 - alpha / 255.0f * (dx * dx + dy * dy) / corner : 1;
        px[i] = pack(p, r * keep, g * keep, b * keep);)
}
