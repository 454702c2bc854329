package unnamed;

import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.BaseDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.BaseViewHolder;

/**
 * A title row with no per-item data. The layout is inflated as is, and onBindViewHolder binds
 * nothing.
 */
public class ClassifyTitleAdapter extends BaseDelegateAdapter<Object, BaseViewHolder> {
    @Override
    protected boolean showsPlaceholder() {
        return true;
    }

    @Override
    public com.alibaba.android.vlayout.c createLayoutHelper() {
        return new IdeaLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses the same layout, whatever the viewType.
        return new BaseViewHolder(inflateView(parent, R.layout.adapter_home_classify_title));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }
}
