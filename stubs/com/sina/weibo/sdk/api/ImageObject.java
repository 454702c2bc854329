// Stand-in for the Weibo SDK's ImageObject: the image of a share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public String actionUrl;
    public String title;
    public String description;
    public Bitmap imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = bitmap;
    }
}
