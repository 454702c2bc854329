package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the share image: the content gets the bitmap and is handed on as ready; when the image
 * does not load, the content goes on without it, so its link is still shared.
 */
public class ShareImageTarget extends CustomTarget<Bitmap> {
    private final ShareContent content;
    private final ShareCallback callback;

    public ShareImageTarget(ShareContent content, ShareCallback callback) {
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        content.setBitmap(resource);
        callback.onReady(content);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        LogManager.verbose("ShareImageTarget", "share image failed to load");
        callback.onReady(content);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The bitmap stays with the content that was already handed on.
    }
}
