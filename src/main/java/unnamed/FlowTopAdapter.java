/*
 * Fills one home-page row from an InfoFlowHolder. The holder's items become the row's entries, and
 * a NewestInfoFlowAdapter draws them. The row has no title. A tapped entry is first reported to
 * EventTracker and then handed to RouteManager with the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.NewestInfoFlowAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;

import java.util.List;

/**
 * The row of top news items on the home page; a tap on an item takes its action.
 */
public class FlowTopAdapter extends HomeListRowAdapter<InfoFlowHolder, InfoFlowEntity> {
    @Override
    protected CommonAdapter<InfoFlowEntity> createListAdapter(Context context) {
        return new NewestInfoFlowAdapter(context);
    }

    @Override
    protected CharSequence getTitle(InfoFlowHolder item) {
        // A null title makes HomeListRowAdapter hide the title view, because
        // TextUtils.isEmpty(null) is true.
        return null;
    }

    @Override
    protected List<InfoFlowEntity> getEntries(InfoFlowHolder item) {
        return item.getItems();
    }

    @Override
    protected void onEntryClick(Activity activity, InfoFlowEntity entry) {
        EventTracker.reportInfoFlowClick(entry);
        RouteManager.routeAction(activity, entry);
    }
}
