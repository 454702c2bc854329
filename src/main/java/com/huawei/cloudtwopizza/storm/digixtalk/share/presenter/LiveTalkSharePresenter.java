/*
 * Builds ShareContent objects for a live video or a talk and delivers them to the callback as
 * HttpResponse values. Each build method picks a cover image URL and loads it synchronously
 * through Glide. It then fills the title, the link, and titles and descriptions under the string
 * keys 1 to 4, returning null when no image URL is present. shareLiveVideo and shareTalk wrap the
 * build in a Flowable so the blocking load runs when the inherited subscribe subscribes. A null
 * result becomes result code 8000001, and a built object becomes result code 200 with the content
 * as data.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity.LiveVideoDetail;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import io.reactivex.Flowable;
import unnamed.AppContext;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.ShareContent;

/**
 * live talk share presenter
 */
public class LiveTalkSharePresenter extends HttpResponsePresenter {

    public LiveTalkSharePresenter(RequestCallback<Object> callback) {
        super(callback);
    }


    /**
     * Prefers the entity's share icon and falls back to its cover; if both are empty it returns
     * null before any bitmap or text is set. submit().get() blocks the calling thread until Glide
     * finishes, and a failed load surfaces as ExecutionException.
     */
    public ShareContent buildLiveShareData(LiveVideoDetail liveVideoDetailEntity) throws ExecutionException, InterruptedException {

        ShareContent shareContent = new ShareContent();
        shareContent.setId(liveVideoDetailEntity.getId());
        Bitmap coverBitmap;
        String shareIcon = "";
        if (!TextUtils.isEmpty(liveVideoDetailEntity.getShareIcon())) {
            coverBitmap = Glide.with(AppContext.getContext()).asBitmap().load(liveVideoDetailEntity.getShareIcon()).submit().get();
            shareIcon = liveVideoDetailEntity.getShareIcon();
        } else if (!TextUtils.isEmpty(liveVideoDetailEntity.getCover())) {
            coverBitmap = Glide.with(AppContext.getContext()).asBitmap().load(liveVideoDetailEntity.getCover()).submit().get();
            shareIcon = liveVideoDetailEntity.getCover();
        }  else {
            return null;
        }
        // The URL stored as image URL is the same one whose bitmap was loaded, so both fields
        // describe one image in either branch.
        shareContent.setImageUrl(shareIcon);
        shareContent.setBitmap(coverBitmap);
        shareContent.setTitle(liveVideoDetailEntity.getTitle());
        // 直播分享链接
        shareContent.setUrl(UrlConfig.getLiveShareUrl()+"?liveId="+liveVideoDetailEntity.getId());

        // Keys 1, 2 and 4 get the share_logo string prefixed to the title. Key 2 gets an empty
        // description, while keys 1, 3 and 4 carry the introduction.
        String beforeTitle = ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(2), beforeTitle + liveVideoDetailEntity.getTitle());
        shareContent.putDescription(String.valueOf(2), "");

        // Key 3 does not use the content title: its title is the weibo_share_logo string, looked
        // up by id, followed by the share_logo string.
        String weiboTitle = ResourceUtils.getStringById(R.string.weibo_share_logo) + ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(3), weiboTitle);
        shareContent.putDescription(String.valueOf(3), liveVideoDetailEntity.getIntroduction());

        shareContent.putTitle(String.valueOf(1), beforeTitle + liveVideoDetailEntity.getTitle());
        shareContent.putDescription(String.valueOf(1), liveVideoDetailEntity.getIntroduction());

        shareContent.putTitle(String.valueOf(4), beforeTitle + liveVideoDetailEntity.getTitle());
        shareContent.putDescription(String.valueOf(4), liveVideoDetailEntity.getIntroduction());

        // Content type 8 and category 0 are set here for live content, whereas the talk builder
        // leaves the content type to shareTalk.
        shareContent.setContentType(8);
        shareContent.setCategory(0);
        return shareContent;
    }


    /**
     * Uses the same selection as the live builder, but the fallback image comes from the entity's
     * image map under homeCover. A null map or an empty value there returns null. The map values
     * are cast to CharSequence and String, so they must hold strings.
     */
    public ShareContent buildTalkShareData(TalkEntity talkEntity) throws ExecutionException, InterruptedException {
        HashMap cover = talkEntity.getImage();
        ShareContent shareContent = new ShareContent();
        shareContent.setId(talkEntity.getId());
        Bitmap coverBitmap;

        if (!TextUtils.isEmpty(talkEntity.getShareCoverImage())) {
            coverBitmap = Glide.with(AppContext.getContext()).asBitmap().load(talkEntity.getShareCoverImage()).submit().get();
            shareContent.setImageUrl(talkEntity.getShareCoverImage());
        } else if (null != cover && !TextUtils.isEmpty((CharSequence) cover.get("homeCover"))) {
            coverBitmap = Glide.with(AppContext.getContext()).asBitmap().load((String) cover.get("homeCover")).submit().get();
            shareContent.setImageUrl((String) cover.get("homeCover"));
        }  else {
            return null;
        }
        shareContent.setBitmap(coverBitmap);
        shareContent.setTitle(talkEntity.getTitle());
        // 演讲分享链接
        shareContent.setUrl(UrlConfig.getSpeechShareUrl()+"?speechId="+talkEntity.getId());
        // Descriptions differ from the live builder: key 2 stays empty, key 3 carries the talk
        // description, and keys 1 and 4 carry the recommend type.
        String beforeTitle = ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(2), beforeTitle + talkEntity.getTitle());
        shareContent.putDescription(String.valueOf(2), "");
        String weiboTitle = ResourceUtils.getStringById(R.string.weibo_share_logo) + ResourceUtils.getString(R.string.share_logo);
        shareContent.putTitle(String.valueOf(3), weiboTitle);
        shareContent.putDescription(String.valueOf(3), talkEntity.getDescription());

        shareContent.putTitle(String.valueOf(1), beforeTitle + talkEntity.getTitle());
        shareContent.putDescription(String.valueOf(1), talkEntity.getRecommendType());

        shareContent.putTitle(String.valueOf(4), beforeTitle + talkEntity.getTitle());
        shareContent.putDescription(String.valueOf(4), talkEntity.getRecommendType());

        // Category 1 is used here versus 0 in the live builder, and speaker name and recommend
        // type are only filled for talks.
        shareContent.setCategory(1);
        shareContent.setSpeakerName(talkEntity.getSpeecherName());
        shareContent.setRecommendType(talkEntity.getRecommendType());
        return shareContent;
    }

    /**
     * 分享直播视频.
     *
     * @param tag               标签.
     * @param liveVideoDetailEntity 直播实体.
     */
    public void shareLiveVideo(String tag, LiveVideoDetail liveVideoDetailEntity) {
        // Flowable.just wraps the entity so the build, with its blocking image load, runs inside
        // flatMap at subscription time rather than at this call. The RxJava Function may throw
        // Exception, so the builder's checked exceptions end the stream as an error.
        Flowable<HttpResponse> liveDetailFlow = Flowable.just(liveVideoDetailEntity)
                .flatMap(detail -> {
                    HttpResponse shareHttpResponse = new HttpResponse<ShareContent>();
                    ShareContent shareContent = buildLiveShareData(detail);
                    if (shareContent == null) {
                        shareHttpResponse.setResultCode(8000001);
                    } else {
                        shareHttpResponse.setResultCode(200);
                        shareHttpResponse.setData(shareContent);
                    }
                    return Flowable.just(shareHttpResponse);
                });
        subscribe(tag, liveDetailFlow, null, true);
    }


    /**
     * 分享演讲
     *
     * @param tag               标签.
     * @param talkEntity 演讲实体.
     */
    public void shareTalk(String tag, TalkEntity talkEntity) {
        // The lambda ignores its emitted value and builds from the captured talkEntity, which is
        // the same object.
        Flowable<HttpResponse> liveDetailFlow = Flowable.just(talkEntity)
                .flatMap(s -> {
                    HttpResponse shareHttpResponse = new HttpResponse<ShareContent>();
                    ShareContent shareContent = buildTalkShareData(talkEntity);
                    if (shareContent == null) {
                        shareHttpResponse.setResultCode(8000001);
                    } else {
                        // Content type 4 is set here because buildTalkShareData sets none.
                        shareContent.setContentType(4);
                        shareHttpResponse.setResultCode(200);
                        shareHttpResponse.setData(shareContent);
                    }
                    return Flowable.just(shareHttpResponse);
                });
        subscribe(tag, liveDetailFlow, "", true);
    }
}
