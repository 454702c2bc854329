/*
 * Drives a mixed exercise list in which each MultItemObject carries an item type. Type 1 renders a
 * header with a banner and up to four quick-entry slots, and type 2 renders one exercise card.
 * getItemViewType reads the type so getLayoutId can pick the layout, and convert dispatches to
 * bindBannerItem or bindExerciseItem after checking that the payload class matches. Screen width
 * and pixel sizes are measured once in the constructor and reused to size the banner. Clicks on
 * banner pages, quick entries and cards all go to the adapter's shared item click listener.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import unnamed.DateFormatUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.ExerciseBannerViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import unnamed.ScreenUtils;
import unnamed.DensityUtils;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;

import java.util.List;
import java.util.Locale;

public class ExerciseListAdapter extends CommonAdapter<MultItemObject> {
    /**
     * Screen width in pixels, read once at construction and not refreshed by this class.
     */
    private int screenWidth;
    /**
     * The 24 dp padding and 8 dp spacing are held in pixels. setupBanner subtracts the padding on
     * both sides and adds the spacing to the banner height.
     */
    private int horizontalPadding;
    private int itemSpacing;
    /**
     * Banner view from the most recent bindBannerItem call, overwritten each time a header row is
     * bound.
     */
    private MzBannerView<BannerEntity> bannerView;

    public ExerciseListAdapter(Context context) {
        super(context);
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.horizontalPadding = DensityUtils.dp2px(context, 24);
        this.itemSpacing = DensityUtils.dp2px(context, 8);
    }

    @Override
    public int getItemViewType(int position) {
        // Every element of the data list is expected to be a MultItemObject; any other element
        // type throws ClassCastException here.
        MultItemObject multItemObject = (MultItemObject) getDataList().get(position);
        return multItemObject.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Type 1 maps to the banner header layout, and any other value, 2 included, uses the
        // exercise card layout.
        if (viewType == 1) {
            return R.layout.item_exercise_list_banner;
        }
        return R.layout.item_exercise_list;
    }

    @Override
    public void convert(CommonViewHolder holder, MultItemObject item, int position) {
        // Both the type and the payload class must match. Any other combination is not bound at
        // all, so the row keeps what its previous bind set.
        if (item.getItemType() == 2 && item.getData() instanceof ExerciseEntity) {
            bindExerciseItem(holder, item, position);
        } else if (item.getItemType() == 1 && item.getData() instanceof ExerciseListEntity) {
            bindBannerItem(holder, item);
        }

    }
    /**
     * isEmpty is called on both lists, so the entity must return non-null lists here.
     */
    private void bindBannerItem(CommonViewHolder holder, MultItemObject item){
        ExerciseListEntity data = (ExerciseListEntity) item.getData();
        List<BannerEntity> bannerList = data.getBannerList();
        List<BannerEntity> quickEntryList = data.getQuickEntryList();
        bannerView = (MzBannerView<BannerEntity>) holder.getView(R.id.banner);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_header_title);
        // When both lists are empty, the whole header collapses with GONE, title included.
        // Otherwise the title shows and each section is toggled by its own list.
        if(bannerList.isEmpty() && quickEntryList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            holder.setVisibility2(R.id.ll_quick_entry, View.GONE);
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            if (bannerList.isEmpty()) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                setupBanner(holder, bannerView,bannerList,data.getSlideTime());
            }
            if(quickEntryList.isEmpty()){
                holder.setVisibility2(R.id.ll_quick_entry, View.GONE);
            }else{
                holder.setVisibility2(R.id.ll_quick_entry, View.VISIBLE);
                bindQuickEntries(holder, quickEntryList);
            }
        }
    }
    private void bindQuickEntries(CommonViewHolder holder, List<BannerEntity> quickEntryList) {
        int count = 0;
        // Walks the entries in order and fills the four fixed slots. count is the next free slot
        // and also the position passed to the click listener. An entry with the escaped title is
        // skipped while isCircleEnabled() is false, so it uses no slot. Example: with five entries
        // and the second one skipped, slots receive entries 1, 3, 4 and 5.
        for (BannerEntity entry : quickEntryList) {
            if (!isCircleEnabled() && "\u6ed4\u5ba2\u5708".equals(entry.getTitle())) {
                continue;
            }
            if (count == 0) {
                holder.setText(R.id.tv_first_entry, entry.getTitle());
                holder.loadImageAlt(getContext(), R.id.iv_first_entry, entry.getImageUrl(), R.drawable.default_image);
                holder.setItemClickListener(R.id.ll_first_entry, count, R.id.ll_first_entry, entry, getOnItemClickListener());
            } else if (count == 1) {
                holder.setText(R.id.tv_second_entry, entry.getTitle());
                holder.loadImageAlt(getContext(), R.id.iv_second_entry, entry.getImageUrl(), R.drawable.default_image);
                holder.setItemClickListener(R.id.ll_second_entry, count, R.id.ll_second_entry, entry, getOnItemClickListener());
            } else if (count == 2) {
                holder.setText(R.id.tv_third_entry, entry.getTitle());
                holder.loadImageAlt(getContext(), R.id.iv_third_entry, entry.getImageUrl(), R.drawable.default_image);
                holder.setItemClickListener(R.id.ll_third_entry, count, R.id.ll_third_entry, entry, getOnItemClickListener());
            } else if (count == 3) {
                holder.setText(R.id.tv_fourth_entry, entry.getTitle());
                holder.loadImageAlt(getContext(), R.id.iv_fourth_entry, entry.getImageUrl(), R.drawable.default_image);
                holder.setItemClickListener(R.id.ll_fourth_entry, count, R.id.ll_fourth_entry, entry, getOnItemClickListener());
            } else {
                // A fifth eligible entry stops the loop, so count never exceeds 4.
                break;
            }
            count++;
        }

        // 未填充的入口位置设为不可见
        updateIndicators(holder, count);
    }

    /**
     * Slots at index count and above become INVISIBLE rather than GONE, so they keep their space
     * and the filled slots stay in place. Example: a count of 2 shows the first and second slots
     * and hides the third and fourth.
     */
    private void updateIndicators(CommonViewHolder holder, int count) {
        boolean showFirst = count > 0;
        boolean showSecond = count > 1;
        boolean showThird = count > 2;
        boolean showFourth = count > 3;

        holder.setVisibility2(R.id.ll_first_entry, showFirst ? View.VISIBLE : View.INVISIBLE);
        holder.setVisibility2(R.id.ll_second_entry, showSecond ? View.VISIBLE : View.INVISIBLE);
        holder.setVisibility2(R.id.ll_third_entry, showThird ? View.VISIBLE : View.INVISIBLE);
        holder.setVisibility2(R.id.ll_fourth_entry, showFourth ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupBanner(CommonViewHolder holder, MzBannerView<BannerEntity> bannerView, List<BannerEntity> dataList, int slideTime) {
        // The height is half the width left after padding on both sides, plus the spacing.
        // Example: a width of 1080 px with 72 px padding and 24 px spacing gives (1080 - 144) / 2
        // = 468, and 468 + 24 = 492 px.
        int bannerHeight = (screenWidth - horizontalPadding * 2) / 2;
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.height = bannerHeight + itemSpacing;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBannerPageClickListener((v, i) -> {
            // The bounds check ignores page indexes that do not map to an entry in the list
            // captured for this bind.
            if (dataList != null && i >= 0 && i < dataList.size()) {
                BannerEntity entity = dataList.get(i);
                getOnItemClickListener().onItemClick(v, holder, i, R.id.banner, entity);
            }
        });
        // 设置是否开启轮播
        if (dataList.size() > 1) {
            // Looping is enabled only when there are two or more pages, and a single page stays
            // static.
            bannerView.setCanLoop(true);
        } else {
            bannerView.setCanLoop(false);
        }
        // The banner builds each page through the ExerciseBannerViewHolder constructor reference.
        // start() runs last, once the pages, indicator and delay are set.
        bannerView.setPages(dataList, ExerciseBannerViewHolder::new);

        // 设置指示器是否显示
        if (dataList.size() > 1) {
            bannerView.setIndicatorVisible(true);
            //设置轮播间隔时间（大于0有效）
            if (slideTime > 0) {
                // slideTime is given in seconds and converted to milliseconds, so 3 becomes 3000.
                // Zero or negative values leave the delay untouched.
                bannerView.setDelayedTime(slideTime * 1000);
            }
        } else {
            bannerView.setIndicatorVisible(false);
        }
        bannerView.start();
    }
    private void bindExerciseItem(CommonViewHolder holder, MultItemObject item, int position) {
        ExerciseEntity data = (ExerciseEntity) item.getData();

        // 设置基础信息
        holder.loadImageAlt(getContext(), R.id.iv_img, data.getImg(), R.drawable.ic_exercise_def);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_status, StatusUtils.getStatusText(data.getStatus()));




        // 设置状态标签
        if (data.getStatus() == 0) {
            // Status 0 gets a green label and status 2 an orange one, and any other status hides
            // the label with GONE.
            holder.getView(R.id.tv_status).setBackgroundResource(R.drawable.corner_green_bg_4);
            holder.setVisibility2(R.id.tv_status,View.VISIBLE);
        } else if (data.getStatus() == 2) {
            holder.getView(R.id.tv_status).setBackgroundResource(R.drawable.corner_orang_bg_4);
            holder.setVisibility2(R.id.tv_status,View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_status,View.GONE);
        }
        // 设置点击事件
        holder.setItemClickListener(R.id.rl_item, position, R.id.rl_item, data, getOnItemClickListener());

        // 设置时间信息
        if ("endTime".equals(data.getTimeType())) {
            // Only the exact value "endTime" shows the end date. null or any other value shows the
            // start date, and both are formatted as yyyy-MM-dd.
            holder.setText(R.id.tv_time, String.format(Locale.ROOT, getContext().getString(R.string.topic_end_time), DateFormatUtils.formatDate(data.getEndTime(), "yyyy-MM-dd")));
        } else {
            holder.setText(R.id.tv_time, String.format(Locale.ROOT, getContext().getString(R.string.activity_list_time), DateFormatUtils.formatDate(data.getStartTime(), "yyyy-MM-dd")));
        }

        // 处理NEW标识
        if (data.getIsNew() == 1) {
            // Visibility is set in both branches, so a recycled card that showed the NEW badge
            // loses it when the next item's getIsNew is not 1.
            holder.setVisibility2(R.id.iv_new, View.VISIBLE);
            // Right-to-left locales get new_exercise_ic, and all others get new_exercise_en.
            if (isRtlLayout()) {
                holder.setImageResource(R.id.iv_new, R.drawable.new_exercise_ic);
            } else {
                holder.setImageResource(R.id.iv_new, R.drawable.new_exercise_en);
            }
        } else {
            holder.setVisibility2(R.id.iv_new, View.GONE);
        }
    }

    private boolean isRtlLayout() {
        // The direction comes from the default locale, not from the view. A result of 1 equals
        // View.LAYOUT_DIRECTION_RTL.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return layoutDirection == 1;
    }

}
