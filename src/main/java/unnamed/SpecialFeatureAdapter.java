package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpecialsBannerAdapter;

import java.util.List;

/**
 * The special feature row of the home page under its topic; a tap on a feature takes its action.
 */
public class SpecialFeatureAdapter extends HomeListRowAdapter<SpecialFeatureBuilder, SpecialFeatureEntity> {
    @Override
    protected CommonAdapter<SpecialFeatureEntity> createListAdapter(Context context) {
        return new SpecialsBannerAdapter(context);
    }

    @Override
    protected CharSequence getTitle(SpecialFeatureBuilder item) {
        return item.getTopic();
    }

    @Override
    protected List<SpecialFeatureEntity> getEntries(SpecialFeatureBuilder item) {
        return item.getFeatures();
    }

    @Override
    protected void onEntryClick(Activity activity, SpecialFeatureEntity entry) {
        EventTracker.reportSpecialFeatureClick(entry);
        RouteManager.routeAction(activity, entry);
    }
}
