/*
 * Presenter for clip content requests: most public or package methods wrap a single ClipApi or
 * ContentStatusApi call in a deferred Flowable and hand it to the inherited subscribe under the
 * caller's tag, so results come back through the constructor's callback. loadBlurredCover differs:
 * it loads an image with Glide, blurs it with RenderScript through blurBitmap, and emits a Bitmap.
 * Because the base handling is not written for that type here, handleResponse intercepts Bitmap
 * results and passes every other result to the superclass.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipVideoReqEntity;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import unnamed.HttpPresenter;
import unnamed.ClipApi;
import unnamed.ContentStatusApi;
import unnamed.RequestCallback;

/**
 * 切片数据代理
 */
public class ClipVideoDataPresenter extends HttpResponsePresenter {
    /**
     * Constructor
     *
     * @param callback callback
     */
    public ClipVideoDataPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * 模糊背景图
     *
     * @param context 上下文
     * @param sentBitmap 原图
     */
    private Bitmap blurBitmap(Context context, Bitmap sentBitmap) {
        // Blurs into a mutable copy, so the caller's bitmap keeps its pixels; the copy has the
        // source's config and size, which output.copyTo needs to match.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, sentBitmap,
            Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation has the same type, and so the same dimensions, as the input, so
        // the blur maps pixel to pixel.
        Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 is four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 24 is just under ScriptIntrinsicBlur's maximum radius of 25, giving close to the
        // strongest single-pass blur.
        script.setRadius(24f);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        // The script, both allocations and the RenderScript context hold native resources and are
        // released before returning; only the copied bitmap outlives the call.
        script.destroy();
        input.destroy();
        output.destroy();
        rs.destroy();
        return bitmap;
    }

    /**
     * 订阅切片视频详情
     *
     * @param tag 标签
     * @param clipIds 切片标识
     */
    public Disposable requestClipVideos(String tag, List<String> clipIds) {
        // The returned Disposable lets the caller cancel this request, unlike the void request
        // methods.
        return subscribe(tag, Flowable.just("").flatMap(params -> {
            ClipVideoReqEntity req = new ClipVideoReqEntity();
            // Copies the id list into an array in the same order because the request entity takes
            // String[]; an empty list sends an empty array.
            String[] ids = new String[clipIds.size()];
            for (int i = 0; i < clipIds.size(); i++) {
                ids[i] = clipIds.get(i);
            }
            req.setIds(ids);
            return HttpPresenter.createService(ClipApi.class)
                .getClipVideos(req);
        }), true);
    }

    /**
     * 根据频道Id和目标Id获取切片
     *
     * @param channel 频道Id
     * @param from 开始
     * @param jumpId 目标Id
     * @param tag 标签
     */
    void requestTabClips(int channel, int from, int jumpId, String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getTabClips(channel, from, jumpId)), true);
    }

    void requestTabClipsPage(int channel, int from, String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getTabClipsPage(channel, from)), true);
    }

    public void requestClipById(int clipId, String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getClipById(clipId)), true);
    }

    public void requestHomeClips(String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getHomeClips()), true);
    }

    /**
     * 获取切片状态信息
     *
     * @param tag 标签
     * @param clipId 切片标识
     */
    public void requestClipStatus(String tag, int clipId) {
        // This overload receives an extra null argument, unlike the other requests;
        // requestClipCounter passes "" in the same position.
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ContentStatusApi.class)
            .getClipStatus(clipId)), null, true);
    }

    /**
     * 获取切片模糊背景
     *
     * @param tag 标签
     * @param context 上下文
     * @param imgUrl 图片链接
     */
    public void loadBlurredCover(String tag, Context context, String imgUrl) {
        // The URL is the seed, so the Glide load starts only when the stream is subscribed.
        subscribe(tag, Flowable.just(imgUrl).flatMap(url -> {
            FutureTarget<Bitmap> target = Glide.with(context).asBitmap()
                .load(url).submit();
            // get() blocks until Glide has decoded the bitmap; Glide rejects this call on the main
            // thread, so the stream has to run on a background scheduler.
            Bitmap bitmap = target.get();
            Bitmap blurredBitmap = blurBitmap(context, bitmap);
            // The target is cleared only after blurBitmap has copied the pixels, so freeing
            // Glide's bitmap cannot affect the returned one.
            Glide.with(context).clear(target);
            return Flowable.just(blurredBitmap);
        }), true);
    }

    /**
     * 获取切片信息
     *
     * @param clipType 切片类型
     * @param clipId 切片标识
     * @param from 开始
     * @param tag 标签
     */
    void requestClipsByTab(int clipType, int clipId, int from, String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getClipsByTab(clipType, clipId, from)), true);
    }

    /**
     * 获取专辑列表
     *
     * @param lastId 上一页最后一个专辑的标识，0 表示第一页
     * @param type 专辑类型
     * @param tag 标签
     */
    void requestAlbumList(int lastId, int type, String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getAlbumList(lastId, type)), true);
    }

    /**
     * 获取所有切片
     *
     * @param tag 标签
     */
    public void requestAllClips(String tag) {
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getAllClips()), true);
    }

    /**
     * 获取切片浏览信息
     *
     * @param tag 标签
     * @param clipId 切片Id
     */
    public void requestClipCounter(String tag, int clipId) {
        // The clip id is the seed value and reaches getClipCounter through the lambda parameter.
        subscribe(tag, Flowable.just(clipId).flatMap(id -> HttpPresenter.createService(ContentStatusApi.class)
            .getClipCounter(id)), "", true);
    }

    /**
     * 获取切片
     *
     * @param keyword 关键字
     * @param tag 标签
     */
    public void requestClipByText(String keyword, String tag) {
        subscribe(tag, Flowable.just(keyword).flatMap(word -> HttpPresenter.createService(ClipApi.class)
            .getClipByText(word)), true);
    }

    /**
     * Bitmap results, from loadBlurredCover, go straight to onSuccess and count as handled; every
     * other result and its handled flag come from the superclass.
     */
    @Override
    protected boolean handleResponse(String tag, Object result) {
        boolean handled = true;
        if (result instanceof Bitmap) {
            onSuccess(tag, result);
        } else {
            handled = super.handleResponse(tag, result);
        }
        return handled;
    }
}
