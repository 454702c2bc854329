/*
 * Binds a mixed list of MultItemObject rows for a speaker page, where each row's item type picks
 * both the layout and the binding branch. getItemViewType reads the type from the row, and
 * getLayoutId turns it into a layout when the holder is built. onCreateViewHolder then strips
 * clicks from rows that are not meant to react, and convert fills the views through the per-type
 * bind helpers. Those helpers check the payload class with instanceof and bind nothing when it
 * does not match.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.PerformerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

public class SpeecherInfoAdapter extends CommonAdapter<MultItemObject> {
    public SpeecherInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types 4 and 5 share one layout. Any type outside 1 to 6 throws, so every row added to
        // the list must carry one of these codes.
        switch (viewType) {
            case 1:
                return R.layout.adapter_speecher_info_card;
            case 2:
                return R.layout.adapter_speecher_info_intro;
            case 3:
                return R.layout.adapter_video_speecher_title_item;
            case 4:
            case 5:
                return R.layout.adapter_speecher_info_talk;
            case 6:
                return R.layout.adapter_speecher_info_idea;
            default:
                throw new IllegalArgumentException("no layoutId");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's own item type, which keeps getLayoutId, onCreateViewHolder
        // and convert working on the same codes.
        return getItem(position).getItemType();
    }

    @Override
    public void convert(CommonViewHolder holder, MultItemObject item, int position) {
        // Type 5 has no branch here and reaches default, so it is left unbound by convert.
        switch (item.getItemType()) {
            case 1: {
                bindSpeecherCard(holder, position);
                break;
            }
            case 2: {
                // A null payload leaves the text view as it was; otherwise the payload's toString
                // is shown, so a String payload appears unchanged.
                if (getItem(position).getData() != null) {
                    holder.setText(R.id.tv_speecher_info, getItem(position).getData().toString());
                }
                break;
            }
            case 3: {
                // The row's root view itself is cast, so the title layout must have a TextView as
                // its root or this cast throws ClassCastException.
                TextView textView = (TextView) holder.getItemView();
                textView.setText(getItem(position).getData().toString());
                break;
            }
            case 4: {
                bindTalkCard(holder, position);
                break;
            }
            case 6: {
                bindIdeaCard(holder, item);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is built first. For every row other than talk and idea, both listeners
        // are removed and both clickable flags are cleared. Type 5 uses the talk layout, yet it
        // falls in this non-clickable group.
        CommonViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // only talk and idea items stay clickable
        if (viewType != 4
                && viewType != 6) {
            holder.getItemView().setOnClickListener(null);
            holder.getItemView().setOnLongClickListener(null);
            holder.getItemView().setClickable(false);
            holder.getItemView().setLongClickable(false);
        }
        return holder;
    }

    private void bindSpeecherCard(CommonViewHolder holder, int position) {
        // Binds only when the payload is a SpeecherEntity, passing default_head as the fallback
        // drawable for the avatar.
        if (getItem(position).getData() instanceof SpeecherEntity) {
            PerformerEntity speecher = (SpeecherEntity) getItem(position).getData();
            holder.loadImage(getContext(), R.id.iv_avator, speecher.getAvatar(),
                    R.drawable.default_head);
            holder.setText(R.id.tv_speecher_name, speecher.getName());
            holder.setText(R.id.tv_speecher_intro, speecher.getIntroduce());
            // Taps on iv_white_back go to the adapter's item listener together with this position,
            // the view id and the speaker entity.
            holder.setOnItemChildClickListener(R.id.iv_white_back, position,
                    R.id.iv_white_back, speecher, getItemListener());
        }
    }

    private void bindTalkCard(CommonViewHolder holder, int position) {
        if (getItem(position).getData() instanceof TalkEntity) {
            TalkEntity speech = (TalkEntity) getItem(position).getData();
            // The cover is loaded with default_img_cover as the fallback drawable and a corner
            // radius of 8 dp converted through DensityUtils.dipToPx.
            ImageLoader.loadImageWithRadius(getContext(), speech.getCover(),
                    R.drawable.default_img_cover, (ImageView) holder.getView(R.id.iv_icon),
                    DensityUtils.dipToPx(getContext(), 8.0F));
            holder.setText(R.id.tv_video_title, speech.getTitle());
        }
    }

    private void bindIdeaCard(CommonViewHolder holder, MultItemObject multItemObject) {
        if (multItemObject.getData() instanceof IdeaListEntity) {
            IdeaListEntity data = (IdeaListEntity) multItemObject.getData();
            ImageLoader.loadImageWithRadius(getContext(), data.getCover(),
                    R.drawable.default_img_cover, (ImageView) holder.getView(R.id.iv_icon),
                    DensityUtils.dipToPx(getContext(), 8.0F));
            holder.setText(R.id.tv_idea_title, data.getTitle());
            // The visible duration and the cl_idea value below both come from the same duration
            // field, one through formatSecondsAsMinutes and the other through
            // formatDurationWithUnits.
            holder.setText(R.id.tv_duration, AppDateUtil.formatSecondsAsMinutes(data.getDuration()));
            // The cl_idea container gets a value made by AccessibilityUtils.joinNonEmpty from the
            // title and the duration written with units.
            holder.setTextValue(R.id.cl_idea, AccessibilityUtils
                    .joinNonEmpty(data.getTitle(), AppDateUtil
                            .formatDurationWithUnits(data.getDuration())));
        }
    }
}
