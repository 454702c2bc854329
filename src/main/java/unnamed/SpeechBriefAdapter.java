package unnamed;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.RecommendAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

/**
 * The talk list of the home page, each talk drawn as RecommendAdapter draws it; a tap plays it.
 */
public class SpeechBriefAdapter extends ListDelegateAdapter<HomeTalkEntity, CommonViewHolder> {
    private RecommendAdapter recommendAdapter;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_12));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter(parent.getContext());
        }
        return new CommonViewHolder(inflateView(parent, R.layout.adapter_recommend));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        recommendAdapter.convert(holder, getItem(position), position);
        bindClick(holder, (activity, talk) -> VideoPlayActivity.startWithMedia(activity, talk.getId(), -1L));
    }
}
