/*
 * Reads a text-appearance style once in the constructor, then resolves a Typeface and applies
 * size, style, colors and shadow to a TextPaint. The face is resolved lazily: a named font family
 * first, then the generic family chosen by typefaceIndex. A font resource can replace that face
 * either at once, through loadTypeface, or by an asynchronous request, through requestFont. These
 * paths share typeface and fontLoaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

public class TextAppearance {
  private static final String TAG = "TextAppearance";

  public final int textStyle;
  public final int typefaceIndex;
  public final String fontFamily;
  public final ColorStateList textColor;
  public final float textSize;
  public final ColorStateList textColorHint;
  public final ColorStateList textColorLink;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  public final ColorStateList shadowColor;

  /**
   * Zero means there is no font resource; requestFont then treats the font as already loaded.
   */
  private final int fontResId;

  private Typeface typeface;
  /**
   * Set once a load attempt ends, whether it succeeded or failed. From then on, loadTypeface
   * returns the cached face and requestFont answers at once.
   */
  private boolean fontLoaded = false;

  public TextAppearance(Context context, int i) {
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, Styleable.TextAppearance);
    textSize = obtainStyledAttributes.getDimension(Styleable.TextAppearance_android_textSize, 0.0f);
    textColor = ResourceUtils.getColorStateList(context, obtainStyledAttributes, Styleable.TextAppearance_android_textColor);
    textColorHint = ResourceUtils.getColorStateList(context, obtainStyledAttributes, Styleable.TextAppearance_android_textColorHint);
    textColorLink = ResourceUtils.getColorStateList(context, obtainStyledAttributes, Styleable.TextAppearance_android_textColorLink);
    textStyle = obtainStyledAttributes.getInt(Styleable.TextAppearance_android_textStyle, 0);
    typefaceIndex = obtainStyledAttributes.getInt(Styleable.TextAppearance_android_typeface, 1);
    // The chosen index serves for both the font resource id and the family name.
    int fontFamilyIndex = ResourceUtils.getIndexWithValue(obtainStyledAttributes, Styleable.TextAppearance_fontFamily, Styleable.TextAppearance_android_fontFamily);
    fontResId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
    fontFamily = obtainStyledAttributes.getString(fontFamilyIndex);
    obtainStyledAttributes.getBoolean(Styleable.TextAppearance_textAllCaps, false);
    shadowColor = ResourceUtils.getColorStateList(context, obtainStyledAttributes, Styleable.TextAppearance_android_shadowColor);
    shadowDx = obtainStyledAttributes.getFloat(Styleable.TextAppearance_android_shadowDx, 0.0f);
    shadowDy = obtainStyledAttributes.getFloat(Styleable.TextAppearance_android_shadowDy, 0.0f);
    shadowRadius = obtainStyledAttributes.getFloat(Styleable.TextAppearance_android_shadowRadius, 0.0f);
    // A TypedArray must not be read after recycle, so every value needed is copied into fields
    // first.
    obtainStyledAttributes.recycle();
  }

  /**
   * When no face is set yet, tries the family name first, then maps typefaceIndex: 1 is sans serif
   * (the attribute default), 2 serif, 3 monospace, and any other value the default face. For
   * example, index 2 with textStyle 1 gives a bold serif face.
   */
  private void ensureTypeface() {
    Typeface defaultFromStyle;
    if (typeface == null) {
      String str = fontFamily;
      if (str != null) {
        typeface = Typeface.create(str, textStyle);
      }
    }
    if (typeface == null) {
      int i = typefaceIndex;
      if (i == 1) {
        defaultFromStyle = Typeface.SANS_SERIF;
      } else if (i != 2) {
        defaultFromStyle = i != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE;
      } else {
        defaultFromStyle = Typeface.SERIF;
      }
      typeface = Typeface.create(defaultFromStyle, textStyle);
    }
  }

  public Typeface getTypeface() {
    ensureTypeface();
    return typeface;
  }

  public Typeface loadTypeface(Context context) {
    if (fontLoaded) {
      return typeface;
    }
    // Restricted contexts skip the resource load and use the fallback from ensureTypeface.
    if (!context.isRestricted()) {
      // Missing or unsupported font resources fall back silently; other errors are logged at debug
      // level.
      try {
        typeface = FontResources.getFont(context, fontResId);
        if (typeface != null) {
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
      } catch (Exception e) {
        Log.d(TAG, "Error loading font " + fontFamily, e);
      }
    }
    ensureTypeface();
    // Marked loaded even after a failure, so later calls return the cached face without retrying.
    fontLoaded = true;
    return typeface;
  }

  /**
   * Applies the current face immediately, then again when the requested font arrives. callback
   * must be non-null, since both outcomes call it.
   */
  public void updateMeasureState(final Context context, final TextPaint textPaint, final FontLoadCallback callback) {
    updateTextPaint(textPaint, getTypeface());
    requestFont(context, new FontLoadCallback() {
      @ Override
      public void onFontRetrieved(Typeface typeface, boolean z) {
        updateTextPaint(textPaint, typeface);
        callback.onFontRetrieved(typeface, z);
      }

      @ Override
      public void onFontRetrievalFailed(int i) {
        callback.onFontRetrievalFailed(i);
      }
    });
  }

  public void requestFont(Context context, final FontLoadCallback callback) {
    if (FontLoadConfig.shouldLoadFontSynchronously()) {
      loadTypeface(context);
    } else {
      ensureTypeface();
    }
    // With no resource id there is nothing to fetch, so the current face is reported at once.
    if (fontResId == 0) {
      fontLoaded = true;
    }
    if (fontLoaded) {
      // true marks a result delivered during this call; the asynchronous path passes false.
      callback.onFontRetrieved(typeface, true);
      return;
    }
    try {
      FontResources.getFont(context, fontResId, new FontResources.FontCallback() {
        @ Override
        public void onFontRetrievalFailed(int i) {
          fontLoaded = true;
          callback.onFontRetrievalFailed(i);
        }

        @ Override
        public void onFontRetrieved(Typeface typeface) {
          TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
          fontLoaded = true;
          callback.onFontRetrieved(TextAppearance.this.typeface, false);
        }
      }, null);
    } catch (Resources.NotFoundException unused) {
      fontLoaded = true;
      // Failure codes passed on are 1 when the resource is not found and -3 for any other
      // exception.
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d(TAG, "Error loading font " + fontFamily, e);
      fontLoaded = true;
      callback.onFontRetrievalFailed(-3);
    }
  }

  public void updateTextPaint(TextPaint textPaint, Typeface typeface2) {
    textPaint.setTypeface(typeface2);
    // Only the style bits the face lacks are synthesized. For example, textStyle 3 on a bold face
    // (style 1) leaves 3 & ~1 = 2, so the italic skew of -0.25 is applied and fake bold is not.
    int style = (~typeface2.getStyle()) & this.textStyle;
    textPaint.setFakeBoldText((style & 1) != 0);
    textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
    textPaint.setTextSize(textSize);
  }

  public void updateDrawState(Context context, TextPaint textPaint, FontLoadCallback callback) {
    updateDrawStateCompat(context, textPaint, callback);
    ColorStateList colorStateList = textColor;
    int i;
    // Colors come from the state lists for the paint's drawable state, using the list's default
    // when that state has no entry. Without a text color, a fixed fallback is used, and without a
    // shadow color the shadow gets 0.
    textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
    float f = shadowRadius;
    float f2 = shadowDx;
    float f3 = shadowDy;
    ColorStateList colorStateList2 = shadowColor;
    if (colorStateList2 != null) {
      i = colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor());
    } else {
      i = 0;
    }
    textPaint.setShadowLayer(f, f2, f3, i);
  }

  /**
   * Synchronous mode loads and applies the font before returning. Otherwise the current face is
   * applied, the font is requested, and callback receives the outcome.
   */
  public void updateDrawStateCompat(Context context, TextPaint textPaint, FontLoadCallback callback) {
    if (FontLoadConfig.shouldLoadFontSynchronously()) {
      updateTextPaint(textPaint, loadTypeface(context));
    } else {
      updateMeasureState(context, textPaint, callback);
    }
  }
}
