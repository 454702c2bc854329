/*
 * Shows one feedback thread, picked by the "id" extra, and lets the user reply to it. Loading the
 * list and sending a message both go through the presenter, and their results arrive in onSuccess.
 * Each list result that parses schedules pollRunnable 5 seconds later, and it loads again, so the
 * screen polls while open. A list error stops polling and empties the list. A sent reply is
 * appended locally instead of waiting for the next poll.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DrawableUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter.MessageAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.mvp.presenter.FeedbackDetailPresenter;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import unnamed.DateFormatUtils;
import unnamed.TimeSyncUtils;

public class FeedBackDetailActivity extends BaseActivity {
    RecyclerView recycleFeedMessage;
    TextView tvLeft;
    EditText etContent;
    /**
     * Sent with every list request and reply; -1 means the extra was absent.
     */
    int suggestionId = 0;
    private MessageAdapter messageAdapter;
    private Unbinder unbinder;
    /**
     * Trimmed text of the last reply sent, read back when the send succeeds.
     */
    private String sentContent = "";
    /**
     * Created with no looper argument, so pollRunnable runs on the thread that built the activity.
     */
    private Handler handler = new Handler();
    FeedbackDetailPresenter presenter;

    // 定时刷新消息列表
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked on each tick, so a tick still queued while the activity finishes starts no
            // request.
            if (isFinishing()) {
                handler.removeCallbacks(pollRunnable);
            } else {
                presenter.getMessageList(suggestionId);
            }
        }
    };

    /**
     * Stops polling and empties the message list; onRetry and a list error both call it, and no
     * new list request follows.
     */
    private void checkPrivacyPrompt() {
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        if (messageAdapter != null) {
            ArrayList<MessageListEntity.DataBean> beans = new ArrayList<>(0);
            messageAdapter.updateItems(beans, true);
            messageAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        tvLeft.setText(getString(R.string.feed_details));
        etContent.setBackground(DrawableUtils.createRoundDrawable(this, "#FFFFFF", 8));
        messageAdapter = new MessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleFeedMessage.setLayoutManager(layoutManager);
        recycleFeedMessage.setAdapter(messageAdapter);
    }

    public void onRetry() {
        checkPrivacyPrompt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.activity_feedback_detail);
        unbinder = ButterKnife.bind(this);
        suggestionId = new SafeIntent(getIntent()).getIntExtra("id", -1);
        if (suggestionId == -1) {
            finish();
        }
        presenter = new FeedbackDetailPresenter(this);
        presenter.getMessageList(suggestionId);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued tick so no request goes out after destroy.
        handler.removeCallbacks(pollRunnable);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }


    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_submit:
                // Blank or whitespace-only input sends nothing; the id is sent as a string.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    sentContent = etContent.getText().toString().trim();
                    presenter.sendMessage(sentContent, suggestionId + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        if ("action_get_message_list".equals(action)) {
            MessageListEntity entity = presenter.getParser().parse(data, MessageListEntity.class);
            if (entity == null) {
                return;
            }
            // The list is replaced only when its size differs. For example, 3 shown and 4 from the
            // server replaces the list and scrolls to index 3. With the same size the current
            // items stay, including a reply appended locally.
            if (messageAdapter.getItems().size() != entity.getDatas().size()) {
                messageAdapter.updateItems(entity.getDatas(), true);
                messageAdapter.notifyDataSetChanged();
                if (recycleFeedMessage.getLayoutManager() != null) {
                    ((LinearLayoutManager) recycleFeedMessage.getLayoutManager())
                        .scrollToPositionWithOffset(messageAdapter.getItems().size() - 1, 0);
                } else {
                    Logger2.getInstance().log();
                }
            }
            // Scheduled after every parsed result, changed or not. A null parse returns above, and
            // polling stops there.
            handler.postDelayed(pollRunnable, 5000L);
        } else if ("action_send_message".equals(action)) {
            HttpBaseResult baseResult = presenter.getParser().parse(data, HttpBaseResult.class);
            if (baseResult == null) {
                showShortToast(getString(R.string.feed_submit_fail));
                return;
            }
            // On code 200 the reply is appended with role 0, which MessageAdapter draws as the
            // user's own bubble, stamped with the synced time.
            if (baseResult.getResultCode() == 200) {
                // Kept when the request was made. It matches the trimmed text that was sent.
                String value = sentContent;
                MessageListEntity.DataBean dataBean = new MessageListEntity.DataBean();
                dataBean.setId(1);
                dataBean.setGmtCreate(DateFormatUtils.formatDate(TimeSyncUtils.getInstance().getSyncedTime(), "yyyy-MM-dd HH:mm:ss"));
                dataBean.setSuggestionId(suggestionId);
                dataBean.setRole(0);
                dataBean.setMsgType(0);
                dataBean.setContent(value);

                messageAdapter.getItems().add(dataBean);
                messageAdapter.notifyDataSetChanged();
                // The input is cleared only after success, so a failed send keeps the text for
                // another try.
                etContent.setText("");
                if(recycleFeedMessage.getLayoutManager() instanceof LinearLayoutManager){
                    ((LinearLayoutManager) recycleFeedMessage.getLayoutManager())
                            .scrollToPositionWithOffset(messageAdapter.getItems().size() - 1, 0);
                }
            } else {
                showShortToast(baseResult.getResultDesc());
            }
        } else {
            Logger2.getInstance().log();
        }
    }

    @Override
    public void onServerErrorToast(String action, String desc, boolean justShowLog, boolean fromHttp) {
        // Base handling runs for every action; a list error also stops polling through
        // checkPrivacyPrompt.
        super.onServerErrorToast(action, desc, justShowLog, fromHttp);
        if ("action_get_message_list".equals(action)) {
            checkPrivacyPrompt();
        }
    }

}
