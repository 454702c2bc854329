/*
 * Shows a talk's title, speaker line and scrolling lyrics in a LyricView. The talk and its lyric
 * lines are stored in fields and rendered by refreshView(). This runs when the view is created and
 * whenever showTalk() supplies a new talk. showTalk() clears any stored lyrics, so setLyrics()
 * must come after it for the lines to survive. Playback progress reaches the lyric view through
 * updateLyricTime(). The Butter Knife bindings are released in onDestroyView().
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.LyricView;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.List;

public class LyricsFragment extends BaseFragment {
    LyricView lyricView;
    TextView tvTitle;
    TextView tvName;
    Unbinder unbinder;
    /**
     * May be set before the view exists. It is then applied by refreshView() once onViewCreated
     * runs.
     */
    private List<String> lyrics;
    private TalkEntity talkEntity;

    public static LyricsFragment newInstance() {
        LyricsFragment fragment = new LyricsFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_lyrics, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView();
    }

    /**
     * Renders nothing when the fragment is not alive or no talk has been set yet.
     */
    private void refreshView() {
        if (!isAlive()) {
            return;
        }
        if (talkEntity != null) {
            if (talkEntity.getSpeecher() != null) {
                // For a speaker named "Ann" with introduction "Host", the label reads "Ann /
                // Host".
                String name = talkEntity.getSpeecher().getName()
                               + " / "
                               + talkEntity.getSpeecher().getIntroduce();
                tvName.setText(name);
            } else {
                tvName.setText("");
            }
            // The lyric view is reset on every refresh, so lines from a previous talk never remain
            // when the new talk has no lyric file.
            lyricView.reset();
            // Lyrics are shown only when the talk's audio has a non-empty lrc value. Otherwise the
            // lyric view is hidden, and updateLyricTime() then ignores time updates.
            if (talkEntity.getAudio() != null && !TextUtils.isEmpty(talkEntity.getAudio().getLrc())) {
                lyricView.setVisibility(View.VISIBLE);
                if (lyrics != null) {
                    lyricView.setLyricStrings(lyrics);
                }
            } else {
                lyricView.setVisibility(View.GONE);
            }
            tvTitle.setText(talkEntity.getTitle());
        }
    }

    /**
     * Skipped when the view has been unbound or the lyrics are hidden, so this is safe to call on
     * every progress tick.
     */
    public void updateLyricTime(long currentTime) {
        if (lyricView != null && lyricView.getVisibility() == View.VISIBLE) {
            lyricView.setCurrentTimeMillis(currentTime);
        }
    }

    public void showTalk(TalkEntity talk) {
        // Cleared before refreshing, so the previous talk's lines are not shown against the new
        // talk.
        lyrics = null;
        this.talkEntity = talk;
        refreshView();
    }

    /**
     * Always stored. It is pushed straight to the lyric view only while that view is bound.
     */
    public void setLyrics(List<String> lyrics) {
        this.lyrics = lyrics;
        if (lyricView != null) {
            lyricView.setLyricStrings(lyrics);
        }
    }

    @Override
    public void onSuccess(String actionId, Object response) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unbinding nulls the view fields, which the null check in updateLyricTime() relies on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
