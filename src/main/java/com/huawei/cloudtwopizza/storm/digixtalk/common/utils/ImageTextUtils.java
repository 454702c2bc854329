/*
 * Draws a caption onto an existing bitmap: the given text, a greeting built from the logged-in
 * user's nickname, and the user's avatar, which Glide loads synchronously. It reads the account
 * state snapshot, so it returns null without drawing when no user is logged in.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

import unnamed.DensityUtils;
import unnamed.LogManager;
import unnamed.LoginState;
import unnamed.ResourceUtils;

public class ImageTextUtils {
    private static final String TAG = "ImageTextUtils";
    /**
     * Draws onto the passed bitmap and returns that same bitmap, not a copy. All positions are
     * fixed pixel coordinates, so the bitmap must be large enough to hold them. For example, the
     * avatar spans y 1081 to 1216. The Glide get() calls block the calling thread until the avatar
     * is decoded or fails.
     */
    public static Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, String text) {
        // Size in pixels requested from Glide for the avatar, passed to submit(width, height).
        int height = 135;
        int width = 135;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.BLACK);
        // The 13f size is converted through DensityUtils.toPixels, so the drawn text scales with
        // screen density.
        paint.setTextSize(DensityUtils.toPixels(mContext, 13f));

        paint.setDither(true); //获取跟清晰的图像采样
        paint.setFakeBoldText(true);//加粗字体
        paint.setFilterBitmap(true);//过滤一些

        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();

        // This check runs after the Paint setup, so a logged-out call only costs that setup and
        // leaves the bitmap untouched.
        if (!AccountLoginGuard.isLoggedIn()) {
            return null;
        }

        LoginState userData = AccountManager.getInstance().getStateSnapshot();
        String nickName = userData.getNickName();
        String fixNickName = nickName;
        // Nicknames longer than five characters are cut to their first five plus "...". For
        // example, "Alexander" becomes "Alexa..." and "Alex" is kept as is.
        if (nickName.length() > 5) {
            fixNickName = fixNickName.substring(0,5)+ "...";
        }
        // The greeting is a resource format string filled with the shortened nickname. Locale.ROOT
        // keeps any number formatting independent of the device locale.
        String hiText =  String.format(Locale.ROOT, ResourceUtils.getStringById(R.string.hi_exercise), fixNickName);

        paint.getTextBounds(text, 0, text.length(), bounds);
        Canvas canvas = new Canvas(bitmap);
        // Caption baseline at x 290, y 1019. The greeting below goes at x 220, y 1085, on the same
        // Paint.
        canvas.drawText(text, 290, 1019, paint);
        bounds = new Rect();
        paint.getTextBounds(hiText, 0, hiText.length(), bounds);
        canvas.drawText(hiText, 220, 1085, paint);

        String headUrl = userData.getAvatar();
        Bitmap icon = null;
        try {

            // With no avatar URL, the bundled default head image is used without cropping. A real
            // avatar is circle-cropped by Glide before drawing.
            if (TextUtils.isEmpty(headUrl)) {
                icon = Glide.with(mContext).asBitmap().load(R.drawable.default_head).submit(width, height).get();
            } else {
                icon = Glide.with(mContext).asBitmap()
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .load(headUrl).submit(width, height).get();
            }
            // Avatar top-left corner at (70, 1081), left of the greeting text.
            canvas.drawBitmap(icon,  70, 1081, paint);

        } catch (ExecutionException ee) {
            // Load failures are only logged. The bitmap is still returned with both text lines but
            // without an avatar.
            LogManager.error(TAG,"drawTextToBitmap: ExecutionException: ", ee);

        } catch (InterruptedException ie) {
            LogManager.error(TAG,"drawTextToBitmap: InterruptedException: ", ie);
        }

        return bitmap;
    }
}
