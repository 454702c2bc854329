// Stand-in for GSYVideoPlayer's render view: a TextureView that hands its surface to the player
// view; refresh() lays it out again.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class GSYRenderView extends TextureView {
    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);
    }

    public GSYRenderView(Context context, SurfaceListener listener) {
        super(context);
        // It draws no frames: what lies behind it (the player's black surface container) shows.
        setOpaque(false);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                listener.onSurfaceAvailable(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
