package unnamed;

/**
 * Barrage display settings: the text size level is the one the settings popup keeps in AppPrefs,
 * the density (the share of the player's height that bullet comments may use) is kept in
 * BarragePrefs.
 */
public final class BarrageSettings {
    /**
     * Text scale of each text size level, smallest first.
     */
    private static final float[] TEXT_SCALES = {0.84F, 1.0F, 1.2F, 1.37F};

    /**
     * Lines of bullet comments when they may use the whole height.
     */
    private static final int FULL_HEIGHT_LINES = 10;

    private static final float TOP_MARGIN_DP = 8.0F;

    private static final String KEY_DENSITY = "barrage_density";

    private BarrageSettings() {
    }

    public static int getTextSizeLevel() {
        return AppPrefs.getBarrageTextSize();
    }

    /**
     * An unknown level gives scale 1.
     */
    public static float getTextScale(int level) {
        return level >= 0 && level < TEXT_SCALES.length ? TEXT_SCALES[level] : 1.0F;
    }

    public static float getScaleTextSize() {
        return getTextScale(getTextSizeLevel());
    }

    public static void setDensity(float density) {
        BarragePrefs.putFloat(KEY_DENSITY, density);
    }

    /**
     * At least one line. Example: density 0.4 gives 4 lines. Until a density is set, the show area
     * kept in AppPrefs (a percentage) is used.
     */
    public static int getMaxLines() {
        float density = BarragePrefs.getFloat(KEY_DENSITY, AppPrefs.getBarrageShowArea() / 100.0F);
        return Math.max(1, Math.round(density * FULL_HEIGHT_LINES));
    }

    /**
     * Space above the first line, growing with the text scale.
     */
    public static int getTopMargin() {
        return DensityUtils.dpToPx(AppContext.getContext(), TOP_MARGIN_DP * getScaleTextSize());
    }
}
