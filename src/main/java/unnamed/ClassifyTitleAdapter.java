/*
 * Shows a static title row in a vlayout list: items are laid out with a LinearLayoutHelper, each
 * holder inflates the classify-title layout, and binding does nothing.
 */
package unnamed;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;

public class ClassifyTitleAdapter extends ListDelegateAdapter<Object, CommonViewHolder> {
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
        return new CommonViewHolder(inflateView(parent, R.layout.adapter_home_classify_title));
    }

    /**
     * Left empty, so every row shows the inflated layout as it is, whatever the position.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
    }
}
