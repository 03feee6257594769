package androidx.activity.result;

/**
 * The log tag text for a logger.
 */
public final class pzwmc_2 {
    public static String pzwma(Object logger, String tag) {
        return tag;
    }
}
