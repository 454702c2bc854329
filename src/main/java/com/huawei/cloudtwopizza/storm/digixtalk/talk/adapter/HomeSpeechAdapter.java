/*
 * Binds HomeTalkEntity items into the home banner card layout. Each cover image is forced to a
 * fixed fraction of the screen width and loaded with rounded corners. The play icon uses an image
 * mirrored for right-to-left locales and is shown only for items flagged new. The duration text is
 * formatted from the item's duration. Corner radius and image width are computed once in the
 * constructor and reused for every bind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;
import unnamed.AppContext;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;

import java.util.Locale;

public class HomeSpeechAdapter extends CommonAdapter<HomeTalkEntity> {
    private int cornerRadius;
    private int imageWidth;
    public HomeSpeechAdapter(Context context) {
        super(context);
        // Converts 15 dp to pixels once, so each bind reuses the same radius instead of converting
        // again.
        cornerRadius = DensityUtils.dpToPx(context, 15.0F);
        // Example: a 1080 px wide screen gives 1080 × 0.8133 = 878.36, which is truncated to 878
        // px.
        imageWidth=(int)(AppContext.getScreenWidth()*0.8133f);

    }



    /**
     * Uses the default locale's direction rather than the RecyclerView's layout direction, so the
     * icon follows the system language.
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_explore_banter_1;
    }

    @Override
    public void convert(CommonViewHolder holder, HomeTalkEntity item, int position) {
        ImageView  imageView= (ImageView) holder.getView(R.id.image_iv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Replaces the layout's width on every bound view, so every card, recycled or new, gets
        // the computed width.
        layoutParams.width=imageWidth;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.loadImageRounded(getContext(), item.getImage(), R.mipmap.def_banter_big, imageView, cornerRadius);
        if (isRtl()){
        holder.setImageResource(R.id.play_iv, R.mipmap.icon_big_player_dark_right);
        }else {
            holder.setImageResource(R.id.play_iv, R.mipmap.icon_big_player_dark);
        }
        // Only isNew == 1 shows the icon. Any other value uses GONE, which also removes the icon's
        // space.
        holder.setVisibility2(R.id.play_iv, item.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.duration_tv, DateFormatUtils.formatDuration(item.getDuration()));
    }
}
