/*
 * Builds a ShareContent for a short video entity and delivers it to the callback inside an
 * HttpResponse. buildShareData chooses the share link by entity type and picks an image URL. It
 * loads that image synchronously through Glide and fills titles and descriptions under keys 1 to
 * 4. shareShortVideo runs the build inside a Flowable when the inherited subscribe subscribes. It
 * returns result code 8000001 when no image URL exists, and otherwise sets a content type that
 * follows the same type check as the link.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.concurrent.ExecutionException;

import io.reactivex.Flowable;
import unnamed.AppContext;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.ShareContent;

/**
 * short video share presenter
 */
public class ShortVideoSharePresenter extends HttpResponsePresenter {

    public ShortVideoSharePresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * build share data.
     *
     * @param shortVideoEntity shortVideoEntity.
     * @return share content.
     */
    public ShareContent buildShareData(ShortVideoEntity shortVideoEntity) throws ExecutionException, InterruptedException {
        ShareContent shareContent = new ShareContent();

        shareContent.setId(shortVideoEntity.getId());
        shareContent.setCategory(0);
        shareContent.setTitle(shortVideoEntity.getTitle());
        // 分享链接
        String url = UrlConfig.getShareClipUrl();
        // Type 22 uses the series link with a speechId parameter, type 35 the idea link with
        // ideaId, and every other type the clip link with shortVideoId. For example, type 35 and
        // id 7 give getIdeaShareUrl() followed by ?ideaId=7.
        if (shortVideoEntity.getType() == 22) {
            url = UrlConfig.getSeriesShareUrl()+"?speechId=";
        } else if (shortVideoEntity.getType() == 35) {
            url = UrlConfig.getIdeaShareUrl()+"?ideaId=";
        } else {
            url = url+"?shortVideoId=";
        }
        shareContent.setUrl(url+shortVideoEntity.getId());
        String shareIcon = "";
        // The share icon wins when present and the cover is the fallback. If both are empty, null
        // is returned even though the link and title are already set.
        if (TextUtils.isEmpty(shortVideoEntity.getShareIcon())) {
            shareIcon = shortVideoEntity.getCover();
        } else {
            shareIcon = shortVideoEntity.getShareIcon();
        }
        if (TextUtils.isEmpty(shareIcon)) {
            return null;
        }
        // get() waits for the decoded bitmap, and a failed load throws ExecutionException out of
        // this method, ending the stream with an error.
        Bitmap coverBitmap = Glide.with(AppContext.getContext()).asBitmap().load(shareIcon).submit().get();
        shareContent.setImageUrl(shareIcon);
        shareContent.setBitmap(coverBitmap);

        // Unlike the live and talk builders, every key including 2 carries the video description.
        // Key 3 again uses the weibo_share_logo plus share_logo title.
        String beforeTitle = ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(2), beforeTitle + shortVideoEntity.getTitle());
        shareContent.putDescription(String.valueOf(2), shortVideoEntity.getDescription());

        String weiboTitle = ResourceUtils.getStringById(R.string.weibo_share_logo) + ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(3), weiboTitle);
        shareContent.putDescription(String.valueOf(3), shortVideoEntity.getDescription());

        shareContent.putTitle(String.valueOf(1), beforeTitle + shortVideoEntity.getTitle());
        shareContent.putDescription(String.valueOf(1), shortVideoEntity.getDescription());

        shareContent.putTitle(String.valueOf(4), beforeTitle + shortVideoEntity.getTitle());
        shareContent.putDescription(String.valueOf(4), shortVideoEntity.getDescription());

        shareContent.setCategory(0);
        return shareContent;
    }

    /**
     * 分享短视频.
     *
     * @param tag              标签.
     * @param shortVideoEntity 短视频实体.
     */
    public void shareShortVideo(String tag, ShortVideoEntity shortVideoEntity) {
        // The empty string only triggers the build; the entity comes from the enclosing parameter.
        Flowable<HttpResponse> liveDetailFlow = Flowable.just("")
                .flatMap(s -> {
                    HttpResponse shareHttpResponse = new HttpResponse<ShareContent>();
                    ShareContent shareContent = buildShareData(shortVideoEntity);
                    if (shareContent == null) {
                        shareHttpResponse.setResultCode(8000001);
                    } else {
                        // The content type follows the same check as the link in buildShareData:
                        // 22 gives 9, 35 gives 10, and anything else gives 3.
                        if (shortVideoEntity.getType() == 22) {
                            shareContent.setContentType(9);
                        } else if (shortVideoEntity.getType() == 35) {
                            shareContent.setContentType(10);
                        } else {
                            shareContent.setContentType(3);
                        }
                        shareHttpResponse.setResultCode(200);
                        shareHttpResponse.setData(shareContent);
                    }
                    return Flowable.just(shareHttpResponse);
                });
        subscribe(tag, liveDetailFlow, "", true);
    }
}
