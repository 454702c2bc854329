/*
 * Shows a speech draft page in a web view, with a progress bar for page loading and a close image.
 * Every loaded URL gets a version parameter. A PlayJsHandler registered under "video" forwards its
 * calls to the host as code 2. Closing by the image or by a login request sends code 1 to the
 * host, and the fragment hides itself when the host does not handle it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.web.WebViewFragment;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.PlayJsHandler;

public class SpeechDraftFragment extends WebViewFragment {
    private ProgressBar progressBar;

    private ImageView draftImageView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_speech_draft;
    }

    @Override
    protected void registerJsHandlers(Map<String, com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsService> map) {
        super.registerJsHandlers(map);
        PlayJsHandler playJsHandler = new PlayJsHandler();
        // JS calls on this handler reach the host as code 2 with no payload.
        playJsHandler.setListener(() -> SpeechDraftFragment.this.sendToHost(2, null));
        map.put("video", playJsHandler);
    }

    @Override
    public void loadUrl(String url) {
        // Appends with "&", so the URL is expected to already contain a query string.
        super.loadUrl(url + "&version=" + AppUtils.getVersion());
    }

    @Override
    public void initView() {
        super.initView();
        this.progressBar = findView(R.id.progressBar);
        draftImageView =  findView(R.id.speech_draft_iv);
        // Without the close image, no click handling or description is set.
        if (draftImageView == null) {
            return;
        }
        draftImageView.setOnClickListener(createClickListener());
        if (getContext() == null) {
            return;
        }
        String contentDescriptionHint = getContext().getString(R.string.video_close_speech_draft);
        draftImageView.setContentDescription(contentDescriptionHint);
    }

    @Override
    protected void onProgressChanged2(int i) {
        if (this.progressBar == null) {
            return;
        }
        // At 100 the bar is hidden; any lower value, as when a new page starts loading, shows it
        // again.
        if (i == 100) {
            this.progressBar.setVisibility(View.GONE);
        } else if (this.progressBar.getVisibility() != View.VISIBLE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.progressBar.setProgress(i);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.speech_draft_iv) {
            pauseWebView();
        }
    }

    @Override
    public boolean needsLogin() {
        // Closes the draft before reporting that login is needed.
        pauseWebView();
        return true;
    }

    // Removes this fragment unless the event was handled elsewhere
    private void pauseWebView() {
        // A false return means the host did not take code 1, so the fragment is hidden in its
        // parent's manager but stays attached.
        if (!sendToHost(1, null)) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commit();
        }
    }
    
    @Override
    protected void onNightMode() {
        super.onNightMode();
        if (draftImageView != null) {
            draftImageView.setImageResource(R.drawable.speech_draft_back_dark);
        }
    }
    
    @Override
    protected void onDayMode() {
        super.onDayMode();
        if (draftImageView != null) {
            draftImageView.setImageResource(R.drawable.speech_draft_back);
        }
    }
}
