/*
 * Integer arrays, each paired with index constants whose prefix names the array and whose values
 * are positions in it. Within each array the values ascend, and the index constants follow the
 * same order. Inserting or removing an entry therefore shifts every later index. Code that reads
 * by these indices depends on this pairing, not on the array values themselves.
 */
package unnamed;

/**
 * 控件属性集合
 */
public final class HwStyleables {
  /**
   * Seven entries, addressed by indices 0 to 6 below.
   */
  public static final int[] HwButton = {
      2130969023, 2130969024, 2130969026,
      2130969037, 2130969038,
      2130969039, 2130969040 };
  public static final int HwButton_hwButtonWaitIconColor = 0;
  public static final int HwButton_hwButtonWaitTextColor = 1;
  public static final int HwButton_hwClickAnimationEnabled = 2;
  public static final int HwButton_hwFocusedElevationEnabled = 3;
  public static final int HwButton_hwFocusedGradientAnimEnabled = 4;
  public static final int HwButton_hwFocusedPathColor = 5;
  public static final int HwButton_hwFocusedScaleAnimEnabled = 6;

  /**
   * Seven entries, indices 0 to 6.
   */
  public static final int[] HwClickEffect = {
      2130969021, 2130969027,
      2130969028, 2130969029,
      2130969030, 2130969031,
      2130969032 };
  public static final int HwClickEffect_hwBlurEffectEnable = 0;
  public static final int HwClickEffect_hwClickEffectAlpha = 1;
  public static final int HwClickEffect_hwClickEffectColor = 2;
  public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
  public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
  public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
  public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

  /**
   * Five entries, indices 0 to 4.
   */
  public static final int[] HwProgressBar = {
      2130969036, 2130969044, 2130969045,
      2130969046, 2130969048 };
  public static final int HwProgressBar_hwFillColor = 0;
  public static final int HwProgressBar_hwProgressBarRingTrackColor = 1;
  public static final int HwProgressBar_hwProgressBarRingType = 2;
  public static final int HwProgressBar_hwProgressBarRingWidth = 3;
  public static final int HwProgressBar_hwProgressBarTickWidth = 4;

  /**
   * Three entries, indices 0 to 2.
   */
  public static final int[] HwTextView = {
      2130969016, 2130969017, 2130969018 };
  public static final int HwTextView_hwAutoSizeMinTextSize = 0;
  public static final int HwTextView_hwAutoSizeStepGranularity = 1;
  public static final int HwTextView_hwAutoSizeTextType = 2;

  /**
   * Four entries, indices 0 to 3.
   */
  public static final int[] HwTranslateAnimation = {
      2130969041, 2130969042, 2130969052, 2130969053 };
  public static final int HwTranslateAnimation_hwFromXDelta = 0;
  public static final int HwTranslateAnimation_hwFromYDelta = 1;
  public static final int HwTranslateAnimation_hwToXDelta = 2;
  public static final int HwTranslateAnimation_hwToYDelta = 3;
}
