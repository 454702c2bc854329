/*
 * Builds Typeface objects with the android.graphics.fonts Font and FontFamily builders. The source
 * can be an app font resource, font provider results opened through the content resolver, or
 * parsed font family entries. The multi-font paths collect every font that loads into one family
 * and derive the requested style from the style bits. Each path returns null on failure instead of
 * throwing, while the stream and best-font methods always throw.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class PlatformFontProvider extends BaseTypefaceFactory {
    @Override
    public Typeface createFromResources(Context context, Resources resources, int i, String str, int style) {
        try {
            Font font = new Font.Builder(resources, i).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build()).setStyle(font.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontProvider.FontInfo[] fonts, int style) {
        FontStyle fontStyle;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontProvider.FontInfo fontInfo : fonts) {
                // Each URI is opened read-only with the cancellation signal and closed right after
                // its Font is built. A null descriptor or an IOException skips that entry.
                try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.getUri(), "r", cancellationSignal)) {
                    if (openFileDescriptor != null) {
                        Font font = new Font.Builder(openFileDescriptor).setWeight(fontInfo.getWeight()).setSlant(fontInfo.isItalic() ? 1 : 0).setTtcIndex(fontInfo.getTtcIndex()).build();
                        // The first font that loads seeds the family and later ones are added, so
                        // builder stays null only when none loaded.
                        if (builder == null) {
                            builder = new FontFamily.Builder(font);
                        } else {
                            builder.addFont(font);
                        }
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            // Bit 1 asks for bold (weight 700, else 400) and bit 2 for an italic slant. Style 3
            // gives FontStyle(700, 1) and style 0 gives FontStyle(400, 0).
            if ((style & 1) != 0) {
                fontStyle = new FontStyle(700, (style & 2) != 0 ? 1 : 0);
            } else {
                fontStyle = new FontStyle(400, (style & 2) != 0 ? 1 : 0);
            }
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(fontStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Typeface createFromInputStream(Context context, InputStream inputStream) {
        // Always throws; this implementation never reads fonts from a stream.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontFamily(Context context, FontResources.FamilyEntry familyEntry, Resources resources, int style) {
        FontStyle fontStyle;
        try {
            FontFamily.Builder builder = null;
            for (FontResources.FileEntry fileEntry : familyEntry.getEntries()) {
                try {
                    // Same pattern as createFromFontInfo, but reads each font from resources and
                    // also applies its variation settings. An entry that fails with IOException is
                    // left out.
                    Font font = new Font.Builder(resources, fileEntry.getResourceId()).setWeight(fileEntry.getWeight()).setSlant(fileEntry.isItalic() ? 1 : 0).setTtcIndex(fileEntry.getTtcIndex()).setFontVariationSettings(fileEntry.getVariationSettings()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            // Style bits map as in createFromFontInfo.
            if ((style & 1) != 0) {
                fontStyle = new FontStyle(700, (style & 2) != 0 ? 1 : 0);
            } else {
                fontStyle = new FontStyle(400, (style & 2) != 0 ? 1 : 0);
            }
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(fontStyle).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected FontProvider.FontInfo findBestFont(FontProvider.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
