/*
 * Builds ShareContent for special features, exercises, media plays, short videos, talks and
 * exercise posters, then starts a Glide bitmap load into a ShareImageTarget. Each public share
 * method first stops on a null callback or entity, then fills title, text and URL, and finally
 * picks an image source. Channel-dependent text comes from setShareContent. The exercise and
 * special-feature URL helpers report failure through the callback themselves, so callers only test
 * the result for emptiness. getChannels, init, publish and release forward to the
 * ShareHandlerRegistry singleton, so every ShareHelper instance works on the same registry state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.DigixRequestBuilder;
import com.huawei.cloudtwopizza.storm.digixtalk.GlideHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.List;

public class ShareHelper {
    /**
     * Log tag passed to every LogManager call in this class.
     */
    private static final String TAG = "ShareModuleService";

    /**
     * Adds a from=share query parameter to the action URL, then passes the result and the entity
     * id to WebUrlUtils.appendActivityId. For example, "page?a=1" becomes "page?a=1&from=share"
     * and "page" becomes "page?from=share". On a null entity or an empty action URL it calls
     * onFailure itself and returns null.
     */
    private String specialFeatureShareUrl(final SpecialFeatureEntity entity,
                                          final ShareCallback shareMessageCallBack) {
        // The URL is read only for a non-null entity, so the combined check below can run without
        // a NullPointerException.
        String shareUrl = entity != null ? entity.getActionUrl() : null;

        if (entity == null || TextUtils.isEmpty(shareUrl)) {
            shareMessageCallBack.onFailure();
            return null;
        }

        return WebUrlUtils.appendActivityId(
                shareUrl.contains("?") ? shareUrl + "&from=share"
                        : shareUrl + "?from=share", entity.getId());
    }

    /**
     * Prefers getShareUrl and falls back to getUrl. If both are empty it calls onFailure, logs,
     * and returns null, so the caller must not report failure again.
     */
    private String exerciseShareUrl(ExerciseEntity exerciseEntity, ShareCallback shareMessageCallBack,
                                    String inviteCode, int channel) {
        String shareUrl = exerciseEntity.getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = exerciseEntity.getUrl();
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, shareUrl is null");
            return null;
        }
        shareUrl = WebUrlUtils.appendActivityId(shareUrl.contains("?") ? shareUrl + "" : shareUrl + "",
                exerciseEntity.getId());
        // The invite code is joined with '&' as a further query parameter. It is added only when
        // getIsInvite() is 1 and a non-empty code was supplied; for example, code ABC appends
        // "&inviteCode=ABC".
        if (exerciseEntity.getIsInvite() == 1 && !TextUtils.isEmpty(inviteCode)) {
            shareUrl += "&inviteCode=" + inviteCode;
        }
        return shareUrl;
    }

    /**
     * Fills content and description by channel number. Channel 3 gets two string resources as
     * content and the timeline text as description. Channel 2 gets logo plus title and an empty
     * description. Every other channel gets logo plus title and the message text. Every caller
     * except shareTalkImage passes the same text for both text arguments.
     */
    private void setShareContent(int channel, ShareContent shareContent, String shareLogo,
                                 String title, String weChatTimelineContent, String weChatMessageContent) {
        // On this branch the shareLogo and title parameters are not read; the content comes only
        // from the two string resources.
        if (channel == 3) {
            shareContent.setContent(ResourceUtils.getStringById(R.string.weibo_share_logo)
                    + ResourceUtils.getString(R.string.share_logo));
            shareContent.setDescription(weChatTimelineContent);
        } else if (channel == 2) {
            shareContent.setContent(shareLogo + title);
            // Channel 2 sets the description to an empty string rather than leaving it unset.
            shareContent.setDescription("");
        } else {
            shareContent.setContent(shareLogo + title);
            shareContent.setDescription(weChatMessageContent);
        }
    }

    /**
     * Returns true when sharing must stop. A null callback is only logged, since there is nothing
     * to notify, while a null entity also triggers onFailure. Callers return at once on true, so
     * the code after the check can dereference both arguments.
     */
    private boolean checkExerciseInvalid(ExerciseEntity exerciseEntity,
                                         ShareCallback shareMessageCallBack) {
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getExerciseShareMessage is null");
            return true;
        }

        if (exerciseEntity == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, exerciseEntity is null");
            return true;
        }
        return false;
    }

    /**
     * Makes the same two checks as checkExerciseInvalid, for a special feature entity.
     */
    private boolean checkSpecialFeatureInvalid(SpecialFeatureEntity specialFeatureEntity,
                                               ShareCallback shareMessageCallBack) {
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getSpecialFeatureShareMessage is null");
            return true;
        }

        if (specialFeatureEntity == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, special feature is null");
            return true;
        }
        return false;
    }

    /**
     * @return List<ShortcutItem> shortcut channel list.
     */
    public List<ShortcutItem> getChannels() {
        return ShareHandlerRegistry.getInstance().getChannels();
    }

    public void init(Activity activity) {
        ShareHandlerRegistry.getInstance().init(activity);
    }

    /**
     * @param activity             activity
     * @param specialFeatureEntity specialFeatureEntity
     * @param shareChannel         shareChannel
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareSpecialFeature(Activity activity,
                                    SpecialFeatureEntity specialFeatureEntity,
                                    final int shareChannel,
                                    ShareCallback shareMessageCallBack) {
        // The text fields are filled before the URL is checked. A missing URL therefore aborts
        // after shareContent is partly built but before any image load.
        if (checkSpecialFeatureInvalid(specialFeatureEntity, shareMessageCallBack)) {
            return;
        }
        ShareContent shareContent = new ShareContent();
        // shareSpecialFeature, shareExercise, shareMediaPlay and shareShortVideo set share type 0,
        // shareTalkImage and shareExercisePoster set 1, and shareTalk sets none.
        shareContent.setShareType(0);
        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(specialFeatureEntity.getTitle());
        // The introduction serves as both timeline and message text, so channel 3 and the default
        // channels show the same description.
        setShareContent(shareChannel, shareContent, shareLogo, specialFeatureEntity.getTitle(),
                specialFeatureEntity.getIntroduction(), specialFeatureEntity.getIntroduction());

        String shareUrl = specialFeatureShareUrl(specialFeatureEntity, shareMessageCallBack);
        // An empty result means specialFeatureShareUrl has already called onFailure, so returning
        // here reports the failure once.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        shareContent.setUrl(shareUrl);

        // The dedicated share image comes first; the general image URL is the fallback.
        String shareImageUrl = specialFeatureEntity.getShareImage();
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = specialFeatureEntity.getImageUrl();
        }
        // The target is built only after content and URL are complete and is given both the
        // content and the callback. The image load below is the method's last step.
        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);
        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * @param activity             activity
     * @param exerciseEntity       exerciseEntity
     * @param channel              channel
     * @param shareMessageCallBack shareMessageCallBack
     * @param inviteCode           share inviteCode
     */
    public void shareExercise(Activity activity, ExerciseEntity exerciseEntity, final int channel,
                              ShareCallback shareMessageCallBack, String inviteCode) {
        // Same flow as shareSpecialFeature, but the URL comes from exerciseShareUrl, which may
        // append the invite code and which also receives the channel.
        if (checkExerciseInvalid(exerciseEntity, shareMessageCallBack)) {
            return;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(0);
        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(exerciseEntity.getTitle());
        setShareContent(channel, shareContent, shareLogo, exerciseEntity.getTitle(),
                exerciseEntity.getDescription(), exerciseEntity.getDescription());

        String shareUrl = exerciseShareUrl(exerciseEntity, shareMessageCallBack, inviteCode, channel);
        // An empty URL means exerciseShareUrl already called onFailure, so this return adds no
        // second report.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        shareContent.setUrl(shareUrl);

        // The share icon comes first, with the exercise image as the fallback.
        String shareImageUrl = exerciseEntity.getShareIcon();
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = exerciseEntity.getImg();
        }

        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);
        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * @param activity             activity
     * @param mediaPlayInfo        mediaPlayInfo
     * @param shareChannel         shareChannel
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareMediaPlay(Activity activity, MediaPlayInfo mediaPlayInfo,
                               int shareChannel,
                               ShareCallback shareMessageCallBack) {
        // These checks are done inline rather than through a check helper, with the same outcome:
        // a null callback is only logged, and a null entity also gets onFailure.
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getShareMessageCallBack is null");
            return;
        }

        if (mediaPlayInfo == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, mediaPlayInfo is null");
            return;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(0);

        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(mediaPlayInfo.getTitle());
        // The URL is the series share base plus the id as speechId; for example, id 42 gives base
        // + "?speechId=42". Because it is built without an emptiness check, no failure path
        // follows.
        shareContent.setUrl(UrlConfig.getSeriesShareUrl() + "?speechId=" + mediaPlayInfo.getId());

        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);

        setShareContent(shareChannel, shareContent, shareLogo, mediaPlayInfo.getTitle(),
                mediaPlayInfo.getDescription(), mediaPlayInfo.getDescription());

        // The share icon comes first, with the cover URL as the fallback.
        String shareImageUrl = mediaPlayInfo.getShareIcon();
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = mediaPlayInfo.getCoverUrl();
        }

        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * @param activity             activity
     * @param shortVideoEntity     shortVideoEntity
     * @param shareChannel         shareChannel
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareShortVideo(Activity activity, ShortVideoEntity shortVideoEntity,
                                int shareChannel,
                                ShareCallback shareMessageCallBack) {
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getShareMessageCallBack is null");
            return;
        }

        if (shortVideoEntity == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, talkEntity is null");
            return;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(0);

        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(shortVideoEntity.getTitle());
        setShareContent(shareChannel, shareContent, shareLogo, shortVideoEntity.getTitle(),
                shortVideoEntity.getDescription(), shortVideoEntity.getDescription());

        // The clip share URL is the default, and it is replaced for two types. Type 22 uses the
        // series URL with speechId, type 35 uses the idea URL with ideaId, and any other type
        // keeps the clip URL with shortVideoId. For example, type 35 and id 7 give the idea base +
        // "?ideaId=7".
        String shareUrl = UrlConfig.getShareClipUrl();
        if (shortVideoEntity.getType() == 22) {
            shareUrl = UrlConfig.getSeriesShareUrl() + "?speechId=";
        } else if (shortVideoEntity.getType() == 35) {
            shareUrl = UrlConfig.getIdeaShareUrl() + "?ideaId=";
        } else {
            shareUrl += "?shortVideoId=";
        }

        // The id is appended once here for all three branches, which is why each branch ends with
        // an open "=".
        shareContent.setUrl(shareUrl + shortVideoEntity.getId());

        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);

        // The share icon comes first, with the cover as the fallback.
        String shareImageUrl = shortVideoEntity.getShareIcon();
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = shortVideoEntity.getCover();
        }

        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * share talk card
     *
     * @param talkEntity           talkEntity
     * @param shareCallback        share channel
     * @param activity             activity
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareTalkImage(Activity activity, TalkEntity talkEntity, int shareCallback,
                               ShareCallback shareMessageCallBack) {
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getShareImage is null");
            return;
        }

        if (talkEntity == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share image, talkEntity is null");
            return;
        }

        ShareContent shareContent = new ShareContent();
        // Share type 1 is set here, as in shareExercisePoster, unlike the link shares above.
        shareContent.setShareType(1);

        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(talkEntity.getTitle());
        shareContent.setUrl(UrlConfig.getSpeechShareUrl() + "?speechId=" + talkEntity.getId());
        // This is the only caller that passes different texts: the description goes to channel 3
        // and the recommend type goes to the default channels. Channel 2 uses neither.
        setShareContent(shareCallback, shareContent, shareLogo, talkEntity.getTitle(),
                talkEntity.getDescription(), talkEntity.getRecommendType());

        String shareImageUrl;
        // A null image map leads straight to the cover. Otherwise the map's "shareCover" entry is
        // tried, and a missing or empty entry falls back to the cover through the check below.
        if (talkEntity.getImage() == null) {
            shareImageUrl = talkEntity.getCover();
        } else {
            shareImageUrl = talkEntity.getImage().get("shareCover");
        }
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = talkEntity.getCover();
        }
        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);

        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * exercise poster share
     *
     * @param activity             activity
     * @param exerciseEntity       exerciseEntity
     * @param channel              channel
     * @param image                image
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareExercisePoster(Activity activity, ExerciseEntity exerciseEntity, int channel,
                                    Bitmap image, ShareCallback shareMessageCallBack) {
        // Builds its URL from getUrl only, without getShareUrl or an invite code, so it does not
        // use exerciseShareUrl.
        if (checkExerciseInvalid(exerciseEntity, shareMessageCallBack)) {
            return;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(1);
        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(exerciseEntity.getTitle());
        // The channel is not passed to setShareContent, so for every channel the content is logo
        // plus title and the description is the exercise description.
        shareContent.setContent(shareLogo + exerciseEntity.getTitle());
        shareContent.setDescription(exerciseEntity.getDescription());
        shareContent.setContent(shareLogo + exerciseEntity.getTitle());

        String shareUrl = exerciseEntity.getUrl();
        // Failure is reported here directly; checkExerciseInvalid has already guaranteed that the
        // callback is non-null.
        if (TextUtils.isEmpty(shareUrl)) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, shareUrl is null");
            return;
        }
        shareUrl = WebUrlUtils.appendActivityId(shareUrl.contains("?") ? shareUrl + "" : shareUrl + "",
                exerciseEntity.getId());
        shareContent.setUrl(shareUrl);

        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);
        DigixRequestBuilder<Bitmap> bitmapRequestBuilder = GlideHelper.with(activity).asBitmap();
        // a given bitmap takes precedence over the poster image url
        if (image != null) {
            bitmapRequestBuilder = bitmapRequestBuilder.load(image);
        } else {
            bitmapRequestBuilder = bitmapRequestBuilder.load(exerciseEntity.getSharePosterImage());
        }
        // Whichever source was chosen loads into a ShareImageTarget holding the poster's content
        // and callback, as in the other share methods.
        bitmapRequestBuilder.into(shareImageTarget);
    }

    /**
     * share talk
     *
     * @param talkEntity           talkEntity
     * @param shareCallback        share channel
     * @param activity             activity
     * @param shareMessageCallBack shareMessageCallBack
     */
    public void shareTalk(final Activity activity, final TalkEntity talkEntity, int shareCallback,
                          ShareCallback shareMessageCallBack) {
        if (shareMessageCallBack == null) {
            LogManager.verbose(TAG, "getShareMessage getShareMessageCallBack is null");
            return;
        }

        if (talkEntity == null) {
            shareMessageCallBack.onFailure();
            LogManager.debug(TAG, "share message, talkEntity is null");
            return;
        }

        // No share type is set on this content, unlike every other share method in this class.
        ShareContent shareContent = new ShareContent();
        String shareLogo = ResourceUtils.getString(R.string.share_logo);
        shareContent.setTitle(talkEntity.getTitle());

        String shareUrl;
        // Media type 4 shares through the idea URL with ideaId; every other media type uses the
        // speech URL with speechId.
        if (talkEntity.getMediaType() == 4) {
            shareUrl = UrlConfig.getIdeaShareUrl() + "?ideaId=";
        } else {
            shareUrl = UrlConfig.getSpeechShareUrl() + "?speechId=";
        }

        shareContent.setUrl(shareUrl + talkEntity.getId());

        ShareImageTarget shareImageTarget = new ShareImageTarget(shareContent, shareMessageCallBack);

        setShareContent(shareCallback, shareContent, shareLogo, talkEntity.getTitle(),
                talkEntity.getDescription(), talkEntity.getDescription());

        // The share icon comes first, with the cover as the fallback.
        String shareImageUrl = talkEntity.getShareIcon();
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = talkEntity.getCover();
        }

        GlideHelper.with(activity)
                .asBitmap()
                .load(shareImageUrl)
                .into(shareImageTarget);
    }

    /**
     * @param content shareContent
     * @param channel channel
     */
    public void publish(ShareContent content, int channel) {
        // Forwards ready-built content and a channel to the registry; none of the share methods in
        // this class call it themselves.
        ShareHandlerRegistry.getInstance().publish(content, channel);
    }

    /**
     * release all share handler
     */
    public void release() {
        // Releases through the same registry singleton that init and publish use, so it affects
        // every ShareHelper instance.
        ShareHandlerRegistry.getInstance().release();
    }
}
