package unnamed;

/**
 * 透明度
 */
public class AlphaConstants {
    //无透明度
    public static int MAX_ALPHA = 255;
    //完全透明度
    public static int alpha = 0;
}
