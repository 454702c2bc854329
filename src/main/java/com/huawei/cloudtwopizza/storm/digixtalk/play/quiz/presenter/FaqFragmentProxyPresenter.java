/*
 * Connects the quiz fragment to the quiz requests. It passes itself as the callback of a
 * QuizRequestPresenter and forwards paper loading and answer reporting to it, each under its own
 * fixed tag. Start, failure and error events for the report tag are dropped before the base class
 * sees them, while paper events pass through normally. It also builds the share content for the
 * quiz.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationQuestion;

import io.reactivex.disposables.Disposable;
import unnamed.ShareContent;
import unnamed.ResourceUtils;

/**
 * Presenter of the FAQ fragment.
 */
public class FaqFragmentProxyPresenter extends ProxyPresenter {
    /**
     * Created with this presenter as its callback; the tag strings passed below are what the
     * overrides compare against.
     */
    private QuizRequestPresenter quizPresenter = new QuizRequestPresenter(this);

    /**
     * Requests the examination paper of the given activity media.
     *
     * @param activityMedia media and activity of the quiz
     * @return subscription of the request
     */
    public Disposable getExaminationPaper(ActivityMedia activityMedia) {
        return quizPresenter.requestExaminationPaper("path_get_examination_paper", activityMedia);
    }

    public void reportAnswer(long answerId, ActivityMedia activityMedia, ExaminationQuestion targetQuestion,
            ExaminationQuestion.AnswerOption selectedOption) {
        quizPresenter.submitAnswer("path_report_answer", answerId, activityMedia, targetQuestion, selectedOption);
    }

    @Override
    public void onFailure(String path, int code, Object obj, String message) {
        // Report requests swallow failures here. The same tag check appears in onStart and
        // onError, so renaming the tag means changing it in all four places.
        if (TextUtils.equals("path_report_answer", path)) {
            return;
        }
        super.onFailure(path, code, obj, message);
    }


    @Override
    public void onStart(String path, String errDesc) {
        if (TextUtils.equals("path_report_answer", path)) {
            return;
        }
        super.onStart(path, errDesc);
    }

    @Override
    public void onError(String path, Throwable throwable) {
        if (TextUtils.equals("path_report_answer", path)) {
            return;
        }
        super.onError(path, throwable);
    }

    public ShareContent getShareInfo() {
        // Every channel gets the same logo and the same description string.
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType(1);
        shareContent.setScene(7);

        // keys 4, 2, 3 and 1 are the share channels
        String logo = ResourceUtils.getString(R.string.share_logo);
        shareContent.putImage(String.valueOf(4), logo);
        shareContent.putDescription(String.valueOf(4), ResourceUtils.getStringById(R.string.quiz_share_dec));

        shareContent.putImage(String.valueOf(2), logo);
        shareContent.putDescription(String.valueOf(2), ResourceUtils.getStringById(R.string.quiz_share_dec));

        shareContent.putImage(String.valueOf(3), logo);
        shareContent.putDescription(String.valueOf(3), ResourceUtils.getStringById(R.string.quiz_share_dec));

        shareContent.putImage(String.valueOf(1), logo);
        shareContent.putDescription(String.valueOf(1), ResourceUtils.getStringById(R.string.quiz_share_dec));

        return shareContent;
    }

    /**
     * Adds nothing; report successes reach the base class, unlike the other report events.
     */
    @Override
    public void onSuccess(String path, Object obj) {
        super.onSuccess(path, obj);
    }
}
