package androidx.camera.video;

/** Builder helper: a StringBuilder that starts with the given text. */
public final class pzwmae_2 {
    private pzwmae_2() {
    }

    public static StringBuilder pzwma(String start) {
        return new StringBuilder(start);
    }
}
