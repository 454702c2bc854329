/*
 * Shows the picked screenshot paths as rounded thumbnails, each with a delete button. A click on
 * that button goes to the item listener with the row position and type 0, and the listener decides
 * what to remove.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

public class ScreenshotAdapter extends CommonAdapter<String> {
    private Context context;

    public ScreenshotAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, String path, final int position) {
        ImageLoader.loadRoundImage(context, path, R.drawable.ic_load_fail, (ImageView) holder.getView(R.id.feed_screenshot), 5);

        // The position is captured when the row is bound; FeedBackActivity's listener uses it to
        // look up the path to drop.
        holder.getView(R.id.screenshot_delete).setOnClickListener(v ->
                getItemListener().onItemChildClick(v, holder, position, 0, null));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_screenshot;
    }
}
