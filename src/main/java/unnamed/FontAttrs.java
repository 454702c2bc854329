/*
 * Holds fixed int constants, one per named font attribute. alpha is assigned in the static
 * initializer, so unlike the inline ones it is not a compile-time constant and is not inlined into
 * other classes.
 */
package unnamed;

public final class FontAttrs {
    public static final int alpha;
    public static final int font = 2130968975;
    public static final int fontProviderAuthority = 2130968977;
    public static final int fontProviderCerts = 2130968978;
    public static final int fontProviderFetchStrategy = 2130968979;
    public static final int fontProviderFetchTimeout = 2130968980;
    public static final int fontProviderPackage = 2130968981;
    public static final int fontProviderQuery = 2130968982;
    public static final int fontProviderSystemFontFamily = 2130968983;
    public static final int fontStyle = 2130968984;
    public static final int fontVariationSettings = 2130968985;
    public static final int fontWeight = 2130968986;
    public static final int ttcIndex = 2130969596;

    static {
        alpha = 2130968620;
    }
}
