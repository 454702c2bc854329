package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeCardAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;

import java.util.List;

/**
 * The top card row of the home page, on the background the cards carry; a tap on a card takes its
 * action. Without cards there is no row.
 */
public class TopCardsAdapter extends HomeListRowAdapter<CardsAdapter, HomeCardEntity> {
    public void setCardsAdapter(CardsAdapter cardsAdapter) {
        setItem(cardsAdapter == null || ArrayUtils.isEmpty(cardsAdapter.getCards()) ? null : cardsAdapter);
    }

    /**
     * Binds the row again, so a changed background shows.
     */
    public void refresh() {
        try {
            notifyItemRangeChanged(0, getItemCount());
        } catch (IllegalStateException ignored) {
            LogManager.verbose("TalkVLayout", "May be laying out.");
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CardsAdapter item = getItem(position);
        if (item != null) {
            ViewUtils.setBackground(holder.getItemView(), item.getBackground());
        }
    }

    @Override
    protected CommonAdapter<HomeCardEntity> createListAdapter(Context context) {
        return new HomeCardAdapter(context);
    }

    @Override
    protected CharSequence getTitle(CardsAdapter item) {
        return null;
    }

    @Override
    protected List<HomeCardEntity> getEntries(CardsAdapter item) {
        return item.getCards();
    }

    @Override
    protected void onEntryClick(Activity activity, HomeCardEntity entry) {
        EventTracker.reportHomeCardClick(entry);
        RouteManager.routeAction(activity, entry);
    }
}
