package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkDataPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Pause and end adverts of the video being played: both are fetched when the video is set, and the
 * player shows the one of its position ("pause" or "end") from what arrived.
 */
public class AdvertLogic implements AdvertPlayerLogic, RequestCallback<Object> {
    private final Context context;

    private final Map<String, TalkAdvertiseEntity> adverts = new HashMap<>(2);

    private TalkDataPresenter presenter = new TalkDataPresenter(this);

    public AdvertLogic(Context context, BasePlayerView playerView, VideoPlayer player) {
        this.context = context;
    }

    @Override
    public void setVideoId(int videoId) {
        adverts.clear();
        if (presenter != null) {
            presenter.loadAdvertise("pause", videoId, TalkAdvertiseEntity.ADVERTISE_VIDEO);
            presenter.loadAdvertise("end", videoId, TalkAdvertiseEntity.ADVERTISE_VIDEO);
        }
    }

    /**
     * Null while the advert of that position has not arrived or there is none.
     */
    @Override
    public TalkAdvertiseEntity loadAdvertise(String position, ImageView iv) {
        TalkAdvertiseEntity advert = adverts.get(position);
        if (advert != null) {
            AdvertiseLoader.loadAdvertise(context, advert.getUrl(), iv);
        }
        return advert;
    }

    @Override
    public void onSuccess(String action, Object data) {
        TalkAdvertiseEntity advert = CastUtils.cast(data, TalkAdvertiseEntity.class);
        if ("action_get_video_pause_advertise".equals(action)) {
            adverts.put("pause", advert);
        } else if ("action_get_video_end_advertise".equals(action)) {
            adverts.put("end", advert);
        }
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        adverts.clear();
    }
}
