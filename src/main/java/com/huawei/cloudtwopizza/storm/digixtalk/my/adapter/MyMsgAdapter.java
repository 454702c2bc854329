/*
 * Binds the message list using three layouts chosen by each entity's view type: speech messages,
 * link messages, and an icon/title/content layout for the rest. convert dispatches to a
 * type-specific bind method and builds the row's accessible description alongside it. It then
 * wires the click either to toggle selection or to the shared item listener. bindIcon is shared by
 * normal and speech rows and greys the icon while AppConfig reports syncing. setSelectMode clears
 * the flags when entering select mode and posts a mode-change event.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.AppConfig;
import unnamed.DateFormatUtils;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;

public class MyMsgAdapter extends CommonAdapter<MessageEntity> {

    /**
     * When true, rows show the delete frame and clicks toggle the entity's selected flag.
     */
    private boolean selectMode;

    public MyMsgAdapter(Context context) {
        super(context);
    }

    /**
     * View type 3 maps to the speech layout and 2 to the link layout. Every other value, including
     * 6, uses the icon/title/content layout.
     */
    @Override
    protected int getLayoutId(int viewType) {
        // 3: speech message, 2: link message
        if (viewType == 3) {
            return R.layout.adapter_my_msg_new_speech_item;
        } else if (viewType == 2) {
            return R.layout.adapter_my_msg_img_status_title_time_item;
        }
        return R.layout.adapter_my_msg_icon_title_content_item;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the entity, so getLayoutId and convert's switch see the
        // same number for a row.
        MessageEntity messageEntity = super.getItem(position);
        return messageEntity.getViewType();
    }

    @Override
    public void convert(CommonViewHolder vh, final MessageEntity entity, final int position) {

        final String itemDescription;
        switch (entity.getViewType()) {
            case 2: {
                // For link rows, the description is whatever bindLinkItem returns, which is empty
                // when the message has no options.
                itemDescription = bindLinkItem(vh, entity);
                break;
            }
            case 3:
                bindSpeechItem(vh, entity);
                // Without options, only the title is spoken. Otherwise the message title, the
                // option title and the speaker name are joined by commas.
                itemDescription = entity.getOptions() == null ? entity.getTitle()
                        : String.format(Locale.ROOT, "%s,%s,%s", entity.getTitle(), entity.getOptions().getTitle(),
                        entity.getOptions().getSpeecherName());
                break;
            case 6:
                // Type 6 adds the inner-message suffix to the spoken text, matching the visible
                // content built in bindNormalItem.
                itemDescription = String.format(Locale.ROOT, "%s,%s,%s", entity.getTitle(), entity.getContent(), ResourceUtils.getStringById(R.string.inner_message_suffix));
                bindNormalItem(vh, entity);
                break;
            default:
                bindNormalItem(vh, entity);
                // Normal rows are described by title and content joined by a comma.
                itemDescription = String.format(Locale.ROOT, "%s,%s", entity.getTitle(), entity.getContent());
                break;
        }

        final View selectView = vh.getView(R.id.ib_select);
        // Restores the check state from the entity so a recycled view matches this row.
        selectView.setSelected(entity.isSelected());
        if (selectMode) {
            vh.setOnSafeClickListener(R.id.ll_msg_item, new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    entity.setSelected(!entity.isSelected());
                    boolean selected = entity.isSelected();
                    selectView.setSelected(selected);
                    // Passes the freshly toggled flag so the appended status matches the check
                    // view.
                    setItemText(vh, itemDescription, true, selected);
                    vh.getView(R.id.ll_msg_item).
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    // After toggling, the listener is told with 1 as the fourth argument so the
                    // host can react to the new selection.
                    getItemListener().onItemChildClick(view, vh, position, 1, "");
                }
            });
        } else {
            // Outside select mode, clicks on the row are reported to the item listener with
            // cl_content passed as the id argument.
            vh.setOnItemChildClickListener(R.id.ll_msg_item, position, R.id.cl_content, entity, getItemListener());
        }
        vh.setVisibility2(R.id.fl_delete, selectMode ? View.VISIBLE : View.GONE);
        // Runs after the branches so the text reflects the current flag and mode on every bind.
        setItemText(vh, itemDescription, selectMode, entity.isSelected());
    }

    private void bindNormalItem(CommonViewHolder vh, MessageEntity entity) {
        vh.setText(R.id.tv_title, entity.getTitle());
        String content = entity.getContent();
        // For type 6, the suffix is appended and colored from one character past the original
        // content for four characters. For example, content of length 5 colors indices 6 to 10.
        // The suffix must be at least five characters long, or setSpan throws.
        if (entity.getViewType() == 6) {
            content = content + ResourceUtils.getStringById(R.string.inner_message_suffix);
            SpannableString spannableString = new  SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(
                    R.color.emui_accent)), entity.getContent().length() + 1,
                    entity.getContent().length() + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vh.setText(R.id.tv_content, spannableString);
        } else {
            vh.setText(R.id.tv_content, content);
        }
        // Publish time is shown as yyyy-MM-dd HH:mm, the same pattern used by the link and speech
        // rows.
        vh.setText(R.id.tv_time, DateFormatUtils.format(entity.getPublishTime(), "yyyy-MM-dd HH:mm"));
        bindIcon(vh, entity.getIcon());
    }

    private void bindIcon(CommonViewHolder vh, String iconUrl) {
        // A null or empty URL sets the default icon directly instead of starting an image load.
        if (TextUtils.isEmpty(iconUrl)) {
            vh.setImageResource(R.id.iv_icon, R.drawable.default_msg_icon);
        } else {
            vh.loadImage(getContext(), R.id.iv_icon, iconUrl, R.drawable.default_msg_icon);
        }
        // While syncing, the icon gets a color scale of 0.8, 1, 1; otherwise its layer type is set
        // back to none on each bind.
        boolean isSync = AppConfig.getInstance().isSyncing();
        if (isSync) {
            ImageFilterUtil.applyColorScale(vh.getView(R.id.iv_icon), 0.8f, 1, 1);
        } else {
            vh.getView(R.id.iv_icon).setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    private void setItemText(CommonViewHolder vh, String itemDescription, boolean selectMode, boolean isSelected) {
        String result = selectMode ? itemDescription + ";" + AccessibilityUtils.selectionStatusText(
            isSelected) : itemDescription;
        vh.setTextValue(R.id.ll_msg_item, result);
    }

    /**
     * Fills a link row and returns its spoken description. With null options, it sets only the
     * time and a placeholder image and returns an empty string, leaving title, time type and
     * status untouched.
     */
    private String bindLinkItem(CommonViewHolder vh, MessageEntity entity) {
        vh.setText(R.id.tv_time, DateFormatUtils.format(entity.getPublishTime(), "yyyy-MM-dd HH:mm"));
        String talkDetails;
        String itemTitle;
        MessageOptions options = entity.getOptions();
        if (null == options) {
            vh.setImageResource(R.id.iv_img, R.drawable.talk_item);
            return "";
        } else {
            vh.setText(R.id.tv_title, entity.getTitle());
            vh.loadImageFallback(getContext(), R.id.iv_img, entity.getOptions().getImg(), R.drawable.talk_item);
            // Exactly "endTime" selects the end_time string, anything else the start_time string.
            // Each builds two variants: a dash-formatted one shown on screen and one using a
            // pattern with CJK unit characters for the spoken description.
            if ("endTime".equals(entity.getOptions().getTimeType())) {
                talkDetails = String.format(Locale.ROOT, getContext().getString(R.string.end_time),
                    DateFormatUtils.format(entity.getOptions().getTime(), "yyyy-MM-dd HH:mm"));
                itemTitle = String.format(Locale.ROOT, getContext().getString(R.string.end_time),
                        DateFormatUtils.format(entity.getOptions().getTime(), "yyyy年MM月dd日HH点mm分"));
            } else {
                talkDetails = String.format(Locale.ROOT, getContext().getString(R.string.start_time),
                    DateFormatUtils.format(entity.getOptions().getTime(), "yyyy-MM-dd HH:mm"));
                itemTitle = String.format(Locale.ROOT, getContext().getString(R.string.start_time),
                        DateFormatUtils.format(entity.getOptions().getTime(), "yyyy年MM月dd日HH点mm分"));
            }
            vh.setText(R.id.tv_time_type, talkDetails);
        }
        String status = "";
        // Only status 2 shows the status text; any other status hides the view and leaves the
        // spoken status empty.
        if (entity.getOptions().getStatus() == 2) {
            vh.setVisibility2(R.id.tv_status, View.VISIBLE);
            status = ExerciseUtil.getExerciseHint(entity.getOptions().getStatus());
            vh.setText(R.id.tv_status, status);
        } else {
            vh.setVisibility2(R.id.tv_status, View.GONE);
        }
        // The description is the option title, the spoken time line and the status, comma-joined.
        // When the status is not 2, it ends with an empty field after the last comma.
        return String.format(Locale.ROOT, "%s,%s,%s", entity.getOptions().getTitle(), itemTitle, status);
    }

    /**
     * Title, time and icon are always set. With null options it shows only the placeholder image
     * and skips the speech title and speaker name.
     */
    private void bindSpeechItem(CommonViewHolder vh, MessageEntity entity) {
        vh.setText(R.id.tv_title, entity.getTitle());
        vh.setText(R.id.tv_time, DateFormatUtils.format(entity.getPublishTime(), "yyyy-MM-dd HH:mm"));
        bindIcon(vh, entity.getIcon());
        if (entity.getOptions() == null) {
            vh.setImageResource(R.id.iv_img, R.drawable.talk_item);
            return;
        }
        // The corner radius comes from the dp_8 dimension resource rather than a runtime dp
        // conversion.
        vh.loadImageWithRadius(getContext(), R.id.iv_img, entity.getOptions().getImg(), R.drawable.talk_item,
            getContext().getResources().getDimensionPixelSize(R.dimen.dp_8));
        vh.setText(R.id.tv_speech_title, entity.getOptions().getTitle());
        vh.setText(R.id.tv_speecher_name, entity.getOptions().getSpeecherName());
    }

    /**
     * Entering select mode clears every message's flag, and leaving keeps them. Event 3 is posted
     * in both cases, and rows pick up the mode on their next bind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            Iterator<MessageEntity> iterator = getItems().iterator();
            while (iterator.hasNext()) {
                MessageEntity exerciseEntity = iterator.next();
                exerciseEntity.setSelected(false);
            }
        }
        // event 3: edit mode changed
        EventBus.getDefault().post(new EventBusEntity(3));
    }


    /**
     * Counts flagged messages by a linear pass over all items.
     */
    public int countSelected() {
        int num = 0;
        for (MessageEntity messageEntity : getItems()) {
            if (messageEntity.isSelected())
                num++;
        }
        return num;
    }
}
