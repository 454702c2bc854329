package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity.SeqType;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkProxyPresenter;

/**
 * The title row over the home talk list, hidden until setVisible(true), with its sort options:
 * daily, by time and by play count; tapping the chosen time or play count order again turns it
 * round. The pinned copy given to setTitleView gets the same options. A tap asks the presenter
 * for the list in that order; setSeqType marks the order the list came in.
 */
public class SpeechListTitleAdapter extends ListDelegateAdapter<Object, CommonViewHolder> {
    private View titleView;

    private TalkProxyPresenter presenter;

    private SeqType seqType = SeqType.DAILY;

    @Override
    protected boolean showsPlaceholder() {
        return true;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = new CommonViewHolder(inflateView(parent, R.layout.home_speech_list_title));
        bindSeqClicks(holder.getItemView());
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        showSeqType(holder.getItemView());
    }

    /**
     * An empty container gets the title row inflated into it first.
     */
    public void setTitleView(View titleLayout) {
        if (titleLayout instanceof ViewGroup && ((ViewGroup) titleLayout).getChildCount() == 0) {
            LayoutInflater.from(titleLayout.getContext())
                    .inflate(R.layout.home_speech_list_title, (ViewGroup) titleLayout, true);
        }
        titleView = titleLayout;
        bindSeqClicks(titleLayout);
        showSeqType(titleLayout);
    }

    public void setPresenter(TalkProxyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The title's position in the whole list, known once the title has been bound.
     */
    public int getTitlePosition() {
        return getFirstItemOffset();
    }

    public void setSeqType(SeqType seqType) {
        this.seqType = seqType;
        showSeqType(titleView);
        try {
            notifyItemRangeChanged(0, getItemCount());
        } catch (IllegalStateException ignored) {
            LogManager.verbose("TalkVLayout", "May be laying out.");
        }
    }

    private void bindSeqClicks(View root) {
        if (root == null) {
            return;
        }
        SafeClickListener listener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestList(v.getId());
            }
        };
        ViewUtils.setOnClickListener(root.findViewById(R.id.tv_seq_daily), listener);
        ViewUtils.setOnClickListener(root.findViewById(R.id.tv_seq_time), listener);
        ViewUtils.setOnClickListener(root.findViewById(R.id.tv_seq_play_count), listener);
    }

    private void requestList(int viewId) {
        if (presenter == null) {
            return;
        }
        SeqType next = SeqType.DAILY;
        if (viewId == R.id.tv_seq_time) {
            next = seqType == SeqType.TIME_DESC ? SeqType.TIME_ASC : SeqType.TIME_DESC;
        } else if (viewId == R.id.tv_seq_play_count) {
            next = seqType == SeqType.PLAY_COUNT_DESC ? SeqType.PLAY_COUNT_ASC : SeqType.PLAY_COUNT_DESC;
        }
        presenter.refreshHomeSpeechList(next);
    }

    private void showSeqType(View root) {
        if (root == null) {
            return;
        }
        boolean byTime = seqType == SeqType.TIME_DESC || seqType == SeqType.TIME_ASC;
        boolean byPlayCount = seqType == SeqType.PLAY_COUNT_DESC || seqType == SeqType.PLAY_COUNT_ASC;
        ViewUtils.setAlpha(root.findViewById(R.id.tv_seq_daily), seqType == SeqType.DAILY ? 1f : 0.5f);
        ViewUtils.setAlpha(root.findViewById(R.id.tv_seq_time), byTime ? 1f : 0.5f);
        ViewUtils.setAlpha(root.findViewById(R.id.tv_seq_play_count), byPlayCount ? 1f : 0.5f);
    }
}
