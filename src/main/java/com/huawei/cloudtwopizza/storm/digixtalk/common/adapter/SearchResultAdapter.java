/*
 * Shows a mixed search result list in which each MultItemObject carries both a row type and a
 * payload. getItemViewType takes the type from the item, and getLayoutId maps types 1 to 3 to a
 * title layout, a content layout and an activity layout. convert picks the binder by the payload's
 * class: a String fills the title, and HotRecommend and SearchActivityEntity payloads each have
 * their own binder. The type and the payload class are read separately, so they must match for the
 * views being looked up to exist in the inflated layout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.HotRecommend;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SearchActivityEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;

/** 搜索结果适配器. */
public class SearchResultAdapter extends CommonAdapter<MultItemObject> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    private void convertHotRecommend(CommonViewHolder holder, MultItemObject multItemObject) {
        HotRecommend item = (HotRecommend) multItemObject.getData();
        ImageLoader.loadImageWithRadius(
                getContext(),
                item.getCover(),
                R.drawable.default_img_cover,
                holder.getView(R.id.iv_icon),
                DensityUtils.dpToPx(getContext(), 8f));
        holder.setText(R.id.tv_title, item.getTitle());
        // An entry with episodes shows the pluralized episode count in the name field and hides
        // the duration; for example, episodeTotal 12 shows a count of 12 and sets tv_time to GONE.
        // Otherwise the author and duration are shown.
        if (item.getEpisodeTotal() > 0) {
            holder.setText(
                    R.id.tv_name,
                    getContext()
                            .getResources()
                            .getQuantityString(
                                    R.plurals.album_total_num,
                                    item.getEpisodeTotal(),
                                    item.getEpisodeTotal()));
            holder.setVisibility2(R.id.tv_time, View.GONE);
        } else {
            holder.setText(R.id.tv_name, item.getAuthorName());
            holder.setVisibility2(R.id.tv_time, View.VISIBLE);
        }
        // The duration text is set even when tv_time has just been hidden.
        holder.setText(R.id.tv_time, AppDateUtil.formatMinutesColon(item.getDuration()));
        // Both panels are reset to the speech state first, and only type 3 switches to the episode
        // panel, so a recycled row does not keep an earlier row's panel.
        holder.setVisibility2(R.id.cl_speech, View.VISIBLE);
        holder.setVisibility2(R.id.cl_episode, View.GONE);
        // Types 1 and 4 show the play count, type 3 swaps panels, and any other type hides the
        // progress text.
        if (item.getType() == 1 || item.getType() == 4) {
            holder.setText(
                    R.id.tv_progress,
                    getContext()
                            .getResources()
                            .getQuantityString(
                                    R.plurals.explore_type_play_count,
                                    item.getPlayCount(),
                                    item.getPlayCount()));
            holder.setVisibility2(R.id.tv_progress, View.VISIBLE);
            holder.setVisibility2(R.id.tv_name, View.VISIBLE);
        } else if (item.getType() == 3) {
            holder.setVisibility2(R.id.cl_speech, View.GONE);
            holder.setVisibility2(R.id.cl_episode, View.VISIBLE);
            holder.setText(R.id.tv_title1, item.getTitle());
        } else {
            holder.setVisibility2(R.id.tv_progress, View.GONE);
            holder.setVisibility2(R.id.tv_name, View.VISIBLE);
        }
        // The row description joins the author, the title and the duration with units through
        // AccessibilityUtils.joinNonEmpty.
        String description =
                AccessibilityUtils.joinNonEmpty(
                        item.getAuthorName(),
                        item.getTitle(),
                        AppDateUtil.formatDurationWithUnits(item.getDuration()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.item_view), description);
    }

    private void convertActivity(CommonViewHolder holder, MultItemObject multItemObject) {
        SearchActivityEntity item = (SearchActivityEntity) multItemObject.getData();
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getTime());
        ImageView imageView = holder.getView(R.id.iv_icon);
        ImageLoader.loadImageWithRadius(
                getContext(),
                item.getCover(),
                R.drawable.default_img_cover,
                imageView,
                DensityUtils.dpToPx(getContext(), 8f));
        // The status chip's text comes from ExerciseUtil for every status, even the ones whose
        // chip is hidden below.
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        tvStatus.setText(ExerciseUtil.getExerciseStatusText(item.getStatus()));
        // The foreground starts transparent so a recycled cover loses an earlier overlay; only
        // status 2 replaces it.
        Drawable drawable = new ColorDrawable(ResourceUtils.getColor(R.color.transparent));
        // Status 0 gets the orange chip background; statuses 1 to 3 get the default one, and
        // status 2 also gets the bg_mantle overlay on the cover; any other status hides the chip.
        if (item.getStatus() == 0) {
            tvStatus.setBackgroundResource(R.drawable.exercise_date_text_orange_bg);
            tvStatus.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2
                || item.getStatus() == 1
                || item.getStatus() == 3) {
            tvStatus.setBackgroundResource(R.drawable.exercise_date_text_bg);
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 2) {
                drawable = ResourceUtils.getDrawable(R.drawable.bg_mantle);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        imageView.setForeground(drawable);
        String description =
                AccessibilityUtils.joinNonEmpty(
                        item.getTitle(), ExerciseUtil.getExerciseStatusText(item.getStatus()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.item_view), description);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any other type throws, so an item whose type is outside 1 to 3 fails when its row is
        // created.
        if (viewType == 1) {
            return R.layout.adapter_search_result_title_item;
        } else if (viewType == 2) {
            return R.layout.adapter_search_result_layout;
        } else if (viewType == 3) {
            return R.layout.adapter_search_activity_layout;
        } else {
            throw new IllegalArgumentException("viewType is not exist");
        }
    }

    @Override
    public void convert(CommonViewHolder holder, MultItemObject item, int position) {
        // A payload of any other class binds nothing, so the recycled row keeps its previous
        // content.
        if (item.getData() instanceof String) {
            holder.setText(R.id.tv_host_recommend, (String) item.getData());
        } else if (item.getData() instanceof HotRecommend) {
            convertHotRecommend(holder, item);
        } else if (item.getData() instanceof SearchActivityEntity) {
            convertActivity(holder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so the list entries decide which layout each
        // row inflates.
        return getItem(position).getItemType();
    }
}
