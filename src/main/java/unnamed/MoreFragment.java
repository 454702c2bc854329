package unnamed;

import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * The panel the video screens slide up over their content when a reply they were asked to open no
 * longer exists: it says the comment is gone, and its close button asks the host to hide it
 * (event 258).
 */
public class MoreFragment extends AccountAwareFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void initView() {
        findView(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        sendToHost(258, this);
    }
}
