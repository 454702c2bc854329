/*
 * Runs a quiz over an examination paper. requestPaper asks the presenter for the paper; onSuccess
 * loads its questions and shows them one at a time. Each answer from the adapter updates the
 * correct count, submits the answer and schedules the next question three seconds later as message
 * 2 through the callback helper. After the last question the result view shows a percentage score
 * and advice, from which the user can retry or share a generated image. reset clears the
 * questions, index, count, pending request and pending message whenever the quiz entity changes, a
 * paper loads, or a cancel or error closes the fragment.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.BasePresenterFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.data.account.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.framework.handler.QuizCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.framework.handler.QuizCallbackHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.adapter.AnswerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationPaper;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationQuestion;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.QuizEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.presenter.QuizPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.view.ShareFragment1;
import com.huawei.cloudtwopizza.storm.digixtalk.social.ShareInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.text.TextHighlighter;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;
import com.huawei.cloudtwopizza.storm.foundation.utils.NicknameFormatter;
import com.huawei.cloudtwopizza.storm.foundation.utils.ResourceUtils;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BasePresenterFragment<QuizPresenter> implements AnswerAdapter.AnswerListener, QuizCallback, ShareFragment1.ShareListener {

    private View answerLayout;
    private View resultLayout;

    private TextView questionText;
    private TextView progressText;
    private TextView scoreText;
    private TextView rankText;
    private TextView timerText;
    private TextView passText;
    private TextView titleText;
    private TextView adviceText;
    private TextView nicknameText;

    private AnswerAdapter answerAdapter;
    private View shareLayout;

    private List<ExaminationQuestion> questions = new ArrayList<>();

    private Disposable requestHandle;
    private QuizEntity quizInfo;

    /**
     * -1 means no question shown yet; showNextQuestion increments before reading, so its first
     * call lands on index 0.
     */
    private int questionIndex = -1;
    /**
     * Set to false once a paper response arrives so that onVisible does not fetch again; reset and
     * the retry button set it back to true.
     */
    private boolean canRequest = true;

    private QuizCallbackHelper callbackHelper;
    private int correctCount = 0;
    /**
     * False after a retry click so that a failed retry keeps the current screen instead of
     * closing; onCancel restores it to true.
     */
    private boolean cancelable = true;

    @Override
    protected void initData(Bundle bundle) {
        // Created before the first request so that scheduling and removing message 2 have a
        // target.
        callbackHelper = new QuizCallbackHelper(this);
        requestPaper();
    }

    @Override
    protected void onVisible() {
        // Asks again on every visibility change; the canRequest check in requestPaper stops this
        // once a paper has loaded.
        requestPaper();
    }

    public void setQuizInfo(QuizEntity info) {
        // A first or different quiz entity clears the previous progress, while an equal one keeps
        // it. A null argument also resets and then closes the fragment.
        if (quizInfo == null || !quizInfo.equals(info)) {
            reset();
        }
        quizInfo = info;
        if (quizInfo == null) {
            dismiss();
        }
    }

    /**
     * 请求试题
     */
    private void requestPaper() {
        // Any request still in flight is disposed before the new one, so only the latest request
        // handle is kept.
        if (presenter instanceof QuizPresenter && canRequest) {
            if (requestHandle != null && !requestHandle.isDisposed()) {
                requestHandle.dispose();
            }
            requestHandle = presenter.getPaper(quizInfo);
        }
    }

    private View createShareView() {
        // Builds a detached copy of the result view for the share image, filled with the same
        // nickname, title and score as the on-screen result.
        View view = LayoutInflater.from(getContext()).inflate(2131493244, null);
        TextView nicknameText = (TextView) view.findViewById(R.id.nick_tv);
        AccountEntity account = AccountManager.getInstance().getAccount();
        if (account != null) {
            // The nickname passes through NicknameFormatter with 5 and Gravity.END before it is
            // inserted into the format string.
            nicknameText.setText(ResourceUtils.getString(2131755737, new Object[]{NicknameFormatter.format(account.getNickName(), 5, Gravity.END)}));
        }

        TextView titleText = (TextView) view.findViewById(R.id.title_tv);
        titleText.setText("《" + (quizInfo != null ? quizInfo.getPaper().getTitle() : ""));

        TextView scoreText = (TextView) view.findViewById(R.id.score_tv);
        TextView adviceText = (TextView) view.findViewById(R.id.result_advice_tv);
        showScore(scoreText, adviceText);

        return view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 2 is the only one handled; it is the delayed advance posted by
        // scheduleNextQuestion.
        if (msg.what == 2) {
            showNextQuestion();
        }
    }

    private void scheduleNextQuestion() {
        // Removing any pending advance first keeps only one in flight, so two quick answers do not
        // skip a question.
        callbackHelper.removeMessages(2);
        callbackHelper.sendEmptyMessageDelayed(2, 3000L);
    }

    private void onAnswered(boolean correct) {
        setTimerVisible(false);
        // Hides the timer and shows the correct hint after a right answer, or the incorrect hint
        // after a wrong one.
        setRankVisible(!correct);
        setScoreVisible(correct);
        if (correct) {
            correctCount++;
        }
        scheduleNextQuestion();
    }

    private void reset() {
        if (answerLayout != null) {
            answerLayout.setVisibility(View.INVISIBLE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
        canRequest = true;
        // Back to -1 so the next showNextQuestion starts from the first question.
        questionIndex = -1;
        questions.clear();
        if (requestHandle != null && !requestHandle.isDisposed()) {
            requestHandle.dispose();
        }
        correctCount = 0;
        if (callbackHelper != null) {
            callbackHelper.removeMessages(2);
        }
    }

    private void showQuestionView() {
        setScoreVisible(false);
        setRankVisible(false);
        setTimerVisible(true);
        setViewVisibility(answerLayout, View.VISIBLE);
        setViewVisibility(resultLayout, View.GONE);
    }

    private void updateTitle() {
        String title = quizInfo != null ? quizInfo.getPaper().getTitle() : "";
        if (titleText != null) {
            titleText.setText("《" + title);
        }
    }

    private void showNextQuestion() {
        questionIndex++;
        // Past the end the result view is shown instead, e.g. with 5 questions the sixth call
        // reaches index 5 and shows the result.
        if (questionIndex >= questions.size()) {
            showResult();
            return;
        }
        ExaminationQuestion question = questions.get(questionIndex);
        // Null entries in the list are skipped by recursing to the next index.
        if (question == null) {
            showNextQuestion();
            return;
        }
        showQuestionView();

        if (questionText != null) {
            questionText.setText(question.getQuestionContent());
        }
        if (progressText != null) {
            // Progress is shown 1-based, e.g. index 2 of 5 displays "3/5".
            progressText.setText((questionIndex + 1) + "/" + questions.size());
        }
        if (answerAdapter != null) {
            answerAdapter.setQuestion(question);
        }
    }

    private void updateNickname() {
        AccountEntity account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }
        if (nicknameText != null) {
            nicknameText.setText(ResourceUtils.getString(2131755737, new Object[]{NicknameFormatter.format(account.getNickName(), 5, Gravity.END)}));
        }
    }

    private void share() {
        if (presenter instanceof QuizPresenter) {
            AnalyticsReporter.reportShareView();
            setShareVisible(false);
            View view = createShareView();
            // The presenter builds the share info from the share image container of the freshly
            // inflated view, not the on-screen one.
            ShareInfo info = ((QuizPresenter) presenter).buildShareInfo(view.findViewById(R.id.share_image_container));
            // The share button area stays hidden while the dialog is open; onDismiss shows it
            // again.
            new ShareFragment1().showShareDialog(getParentFragmentManager(), info, view, 2, this);
        }
    }

    private void showResult() {
        setViewVisibility(answerLayout, View.GONE);
        setViewVisibility(resultLayout, View.VISIBLE);

        updateNickname();
        showScore(passText, adviceText);
        updateTitle();
    }

    private void showScore(TextView scoreText, TextView adviceText) {
        // An empty question list returns early, which avoids dividing by zero and leaves both
        // texts unchanged.
        if (questions.size() == 0) {
            return;
        }
        // Score is the rounded percentage of correct answers, e.g. 7 of 9 gives 700/9 ≈ 77.8,
        // which rounds to 78.
        int score = Math.round(correctCount * 100 * 1.0f / questions.size());
        // The digit count of the score is passed as the highlight end, e.g. a score of 78 passes
        // 2.
        int highLightEnd = String.valueOf(score).length();
        SpannableStringBuilder result = TextHighlighter.highlight(
                getResources().getQuantityString(2131689492, score, Integer.valueOf(score)), highLightEnd);
        if (scoreText != null) {
            scoreText.setText(result);
        }
        if (adviceText != null) {
            // Advice falls into three bands: above 90, 60 to 90 inclusive, and below 60.
            if (score > 90) {
                adviceText.setText(2131755094);
            } else if (score >= 60) {
                adviceText.setText(2131755097);
            } else {
                adviceText.setText(2131755095);
            }
        }
    }

    private void setTimerVisible(boolean visible) {
        if (timerText != null) {
            timerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setScoreVisible(boolean visible) {
        if (scoreText != null) {
            scoreText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setRankVisible(boolean visible) {
        if (rankText != null) {
            rankText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setShareVisible(boolean visible) {
        if (shareLayout != null) {
            shareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setViewVisibility(View view, int visibility) {
        // Skips setVisibility when the view already has the requested state.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void dismiss() {
        FragmentManager mgr = getParentFragmentManager();
        FragmentTransaction t = mgr.beginTransaction();
        t.remove(this);
        t.commit();
    }

    @Override
    public void onAnswer(boolean correct, ExaminationQuestion.AnswerOption answer) {
        onAnswered(correct);
        // onAnswered only schedules the advance, so questionIndex still points at the answered
        // question here; the bounds check guards the list read below.
        if (questionIndex >= questions.size()) {
            return;
        }
        if (presenter instanceof QuizPresenter) {
            ((QuizPresenter) presenter).submitAnswer(quizInfo, questions.get(questionIndex), answer);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493136;
    }

    @Override
    public void initView() {
        findView(R.id.top_close_iv).setOnClickListener(createClickListener());
        findView(R.id.result_close_iv).setOnClickListener(createClickListener());
        findView(R.id.retry_quiz_tv).setOnClickListener(createClickListener());
        findView(R.id.share_tv).setOnClickListener(createClickListener());

        answerLayout = findView(R.id.answer_layout);
        resultLayout = findView(R.id.result_layout);

        questionText = (TextView) findView(R.id.question_text_tv);
        progressText = (TextView) findView(R.id.question_progress_tv);
        scoreText = (TextView) findView(R.id.correct_hint_tv);
        rankText = (TextView) findView(R.id.incorrect_hint_tv);
        timerText = (TextView) findView(R.id.timer_tv);
        passText = (TextView) findView(R.id.score_tv);
        shareLayout = findView(R.id.share_layout);
        titleText = (TextView) findView(R.id.title_tv);
        adviceText = (TextView) findView(R.id.result_advice_tv);
        nicknameText = (TextView) findView(R.id.nick_tv);

        RecyclerView list = (RecyclerView) findView(R.id.anwser_recycler);
        list.addItemDecoration(new DefaultItemDecoration(0, ResourceUtils.getDimension(2131165349)));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new AnswerAdapter(getContext());
        answerAdapter.setAnswerListener(this);
        list.setAdapter(answerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_close_iv:
            case R.id.result_close_iv:
                dismiss();
                break;
            case R.id.retry_quiz_tv:
                // Retry allows a new fetch and stops errors from closing the fragment; onSuccess
                // then resets progress before loading the new questions.
                canRequest = true;
                cancelable = false;
                requestPaper();
                break;
            case R.id.share_tv:
                share();
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(String requestId, Throwable throwable) {
        super.onError(requestId, throwable);
        dismissDialog();
        ToastUtils.show(2131755436);
        // Closes only when the failure did not follow a retry; after a retry error the toast is
        // shown and the screen stays.
        if (cancelable) {
            reset();
            dismiss();
        }
    }

    @Override
    public void onFailure(String requestId, int code, Object result, String desc) {
        // Failures that came back with a response are handled like errors with no throwable.
        onError(requestId, (Throwable) null);
    }

    @Override
    public void onCancel() {
        // Cancel clears progress, makes later errors close the fragment again, then removes the
        // fragment.
        reset();
        cancelable = true;
        dismiss();
    }

    @Override
    public void onShare(ShareInfo info) {
        AnalyticsReporter.reportShare(info.getShareId());
    }

    @Override
    public void onDismiss() {
        setShareVisible(true);
    }

    @Override
    public void onSuccess(String requestId, Object result) {
        dismissDialog();
        // Only the examination paper request is handled here; for other successful requests only
        // the loading dialog is closed.
        if (TextUtils.equals(requestId, "path_get_examination_paper")) {
            ExaminationPaper paper = JsonParser.getInstance().fromJson(result, ExaminationPaper.class);
            // A missing paper or one with no questions closes the fragment instead of showing an
            // empty quiz.
            if (paper != null && !paper.getQuestionList().isEmpty()) {
                // reset runs before the questions are added, so a retry starts from a clean list,
                // index -1 and zero correct answers.
                reset();
                questions.addAll(paper.getQuestionList());
                showNextQuestion();
            } else {
                dismiss();
            }
            // Blocks further fetches from onVisible until reset or a retry sets the flag again.
            canRequest = false;
        }
    }

    @Override
    protected QuizPresenter createPresenter() {
        return new QuizPresenter();
    }
}
