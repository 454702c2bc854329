package unnamed;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypeDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeClassifyAdapter;

/**
 * The speech types of the home page in a 3-column grid, drawn as HomeClassifyAdapter draws them:
 * at most 6 cells, the last one standing for all types. A tap opens the type with the whole list.
 */
public class SpeechTypeAdapter2 extends ListDelegateAdapter<ExploreTypeEntity, CommonViewHolder> {
    private HomeClassifyAdapter classifyAdapter;

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), 6);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(3);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (classifyAdapter == null) {
            classifyAdapter = new HomeClassifyAdapter(parent.getContext());
        }
        return new CommonViewHolder(inflateView(parent, R.layout.adapter_home_classify));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        classifyAdapter.updateItems(items, true);
        classifyAdapter.convert(holder, getItem(position), position);
        bindClick(holder, (activity, type) -> {
            Intent intent = new Intent(activity, ExploreTypeDetailActivity.class);
            intent.putExtra("key_type_data", type);
            intent.putExtra("key_classify_list", items.toArray(new ExploreTypeEntity[0]));
            activity.startActivity(intent);
        });
    }
}
