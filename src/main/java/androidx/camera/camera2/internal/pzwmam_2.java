package androidx.camera.camera2.internal;

/**
 * Joins three strings.
 */
public final class pzwmam_2 {
    public static String pzwma(String a, String b, String c) {
        return a + b + c;
    }
}
