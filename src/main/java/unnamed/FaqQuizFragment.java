/*
 * Runs a timed quiz over an examination paper inside a fragment that is hidden, not removed, when
 * it closes. setPaperInfo picks the paper, requestPaper asks the presenter for it, and onSuccess
 * loads the questions and shows the first one. Each answer from the adapter arrives in
 * onAnswerSelected, which scores it, reports it and posts a delayed message; handleMessage then
 * advances to the next question until showFinalResult shows the score. resetState clears the
 * index, count, pending fetch and pending message whenever the paper or login changes, and the day
 * and night hooks restyle both the quiz page and the share card.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.adapter.AnswerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.AnswerReportResult;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationPaper;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationQuestion;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.presenter.FaqFragmentProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class FaqQuizFragment extends MvpFragment<FaqFragmentProxyPresenter> implements
        AnswerAdapter.OnAnswerSelectedListener, MessageHandler, ShareDialogFragment2.ShareDialogListener {
    /**
     * 试卷信息
     */
    private ActivityMedia paperInfo;
    /**
     * 是否需要获取试卷信息
     */
    private boolean needPaperFetch = true;
    /**
     * 当前试卷的题目列表
     */
    private List<ExaminationQuestion> questions = new ArrayList<>();

    private TextView questionContentView;
    private TextView questionCountView;
	private View questionContainer;
    private View resultContainer;
    private FrameLayout answerContainer;
    private TextView rightCountView;
    private TextView wrongCountView;
    private TextView noAnswerCountView;
    private TextView scoreView;

    private View shareResultView;
    private TextView resultTitleView;
    private TextView epilogueView;
    private TextView resultNameView;
	/**
	 * Whole quiz view; hidden while the share dialog is open and shown again in onDismiss.
	 */
	private View rootView2;
    private ImageView closeButton;
    private ImageView resultBgImage;
    private TextView resultLabelOne;
    private TextView resultLabelTwo;

	/**
	 * Result card whose constraints adjustLayoutForSmallScreen rewrites on small windows.
	 */
	private View resultCardView;

    /**
     * In-flight paper fetch; disposed before each new fetch and on reset, so a late response for
     * an old paper cannot load questions.
     */
    private Disposable pendingRequest;

    /**
     * 当前答到了第几题，初始为-1。每当下一题的时候index加一，等到最后一道题结束后index就变为了题目列表的长度
     */
    private int questionIndex = -1;
    /**
     * 正确作答的题目数量，选择完答案后如果选项是正确的，则自增
     */
    private int correctCount = 0;

    private AnswerAdapter answerAdapter;
    /**
     * Delivers MSG_SHOW_NEXT_QUESTION back to handleMessage. It is created in handleIntent and
     * used by scheduleNextQuestion without a null check, so answers can only be handled after
     * handleIntent has run.
     */
    private SplashHandler messageHandler;

    /**
     * Share dialog from the last showShareResult, kept so configuration changes can be forwarded
     * to it.
     */
    private ShareDialogFragment2 shareHelper;
    /**
     * When true, a failed request resets and closes the quiz. The retake button sets it false, so
     * a failed refetch only shows a toast; logout sets it back.
     */
    private boolean dismissOnError = true;
    /**
     * Id returned by the answer report endpoint and passed back with each later report; set to 0
     * when a new paper is loaded.
     */
    private long answerId;

    /**
     * Message code for the delayed step to the next question.
     */
    private static final int MSG_SHOW_NEXT_QUESTION = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq;
    }

    /**
     * 每换一套卷子或者登录状态改变的时候都调用这个方法
     */
    private void resetState() {
		// The question page turns INVISIBLE and keeps its layout space, while the result page
		// turns GONE; neither shows until a paper arrives and showNextQuestion runs.
		if (questionContainer != null) {
			questionContainer.setVisibility(View.INVISIBLE);
		}
		if (resultContainer != null) {
			resultContainer.setVisibility(View.GONE);
		}
        // Raising the flag lets the next requestPaper fetch. Index -1 means the first
        // showNextQuestion lands on question 0.
        needPaperFetch = true;
        questionIndex = -1;
        questions.clear();
        // Dropping the pending fetch keeps a response for the old paper from filling the cleared
        // list.
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
        correctCount = 0;
        // Removing the queued advance stops a timer from an earlier answer from skipping a
        // question on the new paper.
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_SHOW_NEXT_QUESTION);
        }
    }

	private void showQuestionPage() {
        // Each new question starts with only the no-answer indicator visible; onAnswered swaps in
        // the right or wrong one.
        setAnswerRightVisible(false);
        setAnswerWrongVisible(false);
        setAnswerNoVisible(true);

		setViewVisibility(questionContainer, View.VISIBLE);
		setViewVisibility(resultContainer, View.GONE);
    }

    private void updateResultTitle() {
        String title = "";
        if (paperInfo != null) {
            title = paperInfo.getMedia().getTitle();
        }
        if (resultTitleView != null) {
            resultTitleView.setText(title + "");
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // Creates the message handler, starts the first fetch, then resizes the result card. The
        // fetch runs only while needPaperFetch is set.
        messageHandler = new SplashHandler(this);
        requestPaper();
        adjustLayoutForSmallScreen();
    }

    /**
     * 收到新题目，开始答题
     */
    private void showNextQuestion() {
        // Advancing past the last question ends the quiz. With 5 questions, index 4 is the last
        // one shown; the next call moves to 5 and shows the result.
        questionIndex++;
        if (questionIndex >= questions.size()) {
            showFinalResult();
            return;
        }
        ExaminationQuestion q = questions.get(questionIndex);
        // A null entry is skipped by recursing to the next index, so consecutive nulls are all
        // passed over.
        if (q == null) {
            showNextQuestion();
            return;
        }
		showQuestionPage();
        if (questionContentView != null) {
            questionContentView.setText(q.getQuestionContent());
        }
        if (questionCountView != null) {
            // Shows a one-based position: index 0 of 5 questions gives 1/5.
            questionCountView.setText((questionIndex + 1) + "/" + questions.size());
        }
        if (answerAdapter != null) {
            answerAdapter.setQuestion(q);
        }
    }

    @Override
    public void onSuccess(String path, Object data) {
        // Responses are told apart by path, and the loading dialog is dismissed for both.
        dismissLoadingDialog();
        if (TextUtils.equals(path, "path_get_examination_paper")) {
            ExaminationPaper paper = CastUtils.cast(data, ExaminationPaper.class);
            // A null or empty paper closes the quiz instead of showing a question.
            if (paper != null && !paper.getQuestionList().isEmpty()) {
                // answerId and the quiz state are cleared before the new questions are added,
                // because resetState also empties the list.
                answerId = 0L;
                resetState();
                questions.addAll(paper.getQuestionList());
                showNextQuestion();
            } else {
                dismiss();
            }
            // Cleared after resetState raised it. onHidden then does not fetch again until the
            // paper changes or the user retakes or logs out.
            needPaperFetch = false;
        } else if (TextUtils.equals(path, "path_report_answer")) {
            AnswerReportResult res = CastUtils.cast(data, AnswerReportResult.class);
            if (res == null) {
                return;
            }
            // Keeps the returned id so the next reportAnswer carries it.
            answerId = res.getAnswerId();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the next-question code is acted on; other messages are ignored.
        if (msg.what == MSG_SHOW_NEXT_QUESTION) {
            showNextQuestion();
        }
    }

    @Override
    protected void onHidden() {
        // requestPaper does nothing unless needPaperFetch is set, so this only fetches after a
        // reset or a retake.
        requestPaper();
    }

    /**
     * 用户登录状态改变的时候调用，如果用户退出登录，则直接关闭答题
     */
    @Override
    protected void onLoginStateChanged(boolean login) {
        super.onLoginStateChanged(login);
        // On logout the quiz state is dropped and dismissOnError is restored before the fragment
        // is hidden.
        if (!login) {
            resetState();
            dismissOnError = true;
            dismiss();
        }
    }

    @Override
    protected FaqFragmentProxyPresenter createPresenter() {
        return new FaqFragmentProxyPresenter();
    }

    /**
     * 每次切换试卷或者第一次加载时调用。这个方法的调用时机请看onHidden()
     */
    private void requestPaper() {
		// Fetches only with a presenter of the expected type and while a fetch is needed. An older
		// unfinished fetch is disposed first, so only one is in flight.
		if (presenter instanceof FaqFragmentProxyPresenter && needPaperFetch) {
            if (pendingRequest != null && !pendingRequest.isDisposed()) {
                pendingRequest.dispose();
            }
			pendingRequest = presenter.getExaminationPaper(paperInfo);
        }
    }

    @Override
    public void onFailure(String action, int code, Object data, String message) {
        // Failures that carry a code are routed into onError with no throwable, so both kinds end
        // in the same toast and close logic.
        onError(action, (Throwable) null);
    }

    @Override
    public void onError(String action, Throwable error) {
        super.onError(action, error);
        dismissLoadingDialog();
        // The toast appears on every failure, whether or not the quiz closes.
        ToastUtils.showLongToast(R.string.get_examination_failed);
        if (dismissOnError) {
            resetState();
            dismiss();
        }
    }

    @Override
    public void onAnswerSelected(boolean correct, ExaminationQuestion.AnswerOption selectedOption) {
        // The answer is scored and the next question scheduled first. The report then uses the
        // question still at questionIndex, because the advance only happens 3000 ms later.
        onAnswered(correct);
		// Skips the report when the index is already at or past the end of the list, which keeps
		// get() in range.
		if (questionIndex >= questions.size()) {
			return;
		}
        if (presenter instanceof FaqFragmentProxyPresenter) {
			presenter.reportAnswer(answerId, paperInfo,
                    questions.get(questionIndex), selectedOption);
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Null views are ignored, and setVisibility is not called when the value is already in
        // place.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * 当前题目回答结束，进入下一题
     */
    private void onAnswered(boolean correct) {
        // Hides the no-answer marker and shows exactly one of the right and wrong markers.
        setAnswerNoVisible(false);
        setAnswerWrongVisible(!correct);
        setAnswerRightVisible(correct);
        if (correct) {
            correctCount++;
        }
        scheduleNextQuestion();
    }

    private void scheduleNextQuestion() {
        // Removing any queued message first keeps a single pending advance. Several answers before
        // the delay ends lead to one advance, 3000 ms after the last of them.
        messageHandler.removeMessages(MSG_SHOW_NEXT_QUESTION);
        messageHandler.sendEmptyMessageDelayed(MSG_SHOW_NEXT_QUESTION, 3000);
    }

    private void setAnswerNoVisible(boolean visible) {
        if (noAnswerCountView != null) {
            noAnswerCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setAnswerRightVisible(boolean visible) {
        if (rightCountView != null) {
            rightCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setAnswerWrongVisible(boolean visible) {
        if (wrongCountView != null) {
            wrongCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initView() {
        // All views are looked up here. The two close buttons, the retake button and the
        // show-result button each get a listener from createClickListener, and onClick switches on
        // their ids.
        closeButton = (ImageView) findView(R.id.iv_close_result);
        findView(R.id.iv_close_answer).setOnClickListener(createClickListener());
        closeButton.setOnClickListener(createClickListener());
        findView(R.id.tv_requiz).setOnClickListener(createClickListener());
        findView(R.id.iv_show_result).setOnClickListener(createClickListener());
        questionContainer = findView(R.id.cl_question_answer);
        resultContainer = findView(R.id.cl_answer_result);
        questionContentView = (TextView) findView(R.id.tv_question_content);
        questionCountView = (TextView) findView(R.id.tv_question_count);
        rightCountView = (TextView) findView(R.id.tv_answer_right);
        wrongCountView = (TextView) findView(R.id.tv_answer_wrong);
        noAnswerCountView = (TextView) findView(R.id.tv_answer_no);
        scoreView = (TextView) findView(R.id.tv_score);
		rootView2 = findView(R.id.view_root);
        resultTitleView = (TextView) findView(R.id.tv_result_title);
        epilogueView = (TextView) findView(R.id.tv_epilogue);
        resultNameView = (TextView) findView(R.id.tv_result_name);
        answerContainer = (FrameLayout) findView(R.id.fl_answer);
        resultBgImage = (ImageView) findView(R.id.view5);
        resultLabelOne = (TextView) findView(R.id.view6);
        resultLabelTwo = (TextView) findView(R.id.view7);

        RecyclerView answers = (RecyclerView) findView(R.id.rv_answers);
        answers.addItemDecoration(new DefaultItemDecoration(0, ResourceUtils.getDimensionPixelSize2(R.dimen.dp_20)));
        answers.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment registers itself as the adapter's listener, so each chosen option arrives
        // in onAnswerSelected.
        answerAdapter = new AnswerAdapter(getContext());
        answerAdapter.setOnItemClickListener(this);
        answers.setAdapter(answerAdapter);

        resultCardView = findView(R.id.view11);
    }

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_result:
                showShareResult();
                break;
            case R.id.iv_close_answer:
            case R.id.iv_close_result:
                dismiss();
                break;
            case R.id.tv_requiz:
                // Retake forces a fresh fetch of the current paper and keeps the fragment open if
                // that fetch fails, then tracks the event.
                needPaperFetch = true;
                dismissOnError = false;
                requestPaper();
                if (paperInfo != null) {
                    EventTracker.reportQuestionNotCorrect(paperInfo.getActivityId(), String.valueOf(paperInfo.getMedia().getId()));
                }
                break;
            default:
                break;
        }
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shareHelper != null) {
            // Forwards the configuration change to the share dialog if one has been shown.
            shareHelper.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 答题结束，显示最终结果
     */
    private void showFinalResult() {
		// Swaps to the result page, then fills in the name, score, epilogue and title from the
		// current state.
		setViewVisibility(questionContainer, View.GONE);
		setViewVisibility(resultContainer, View.VISIBLE);
        updateUserName();
        fillScore(scoreView, epilogueView);
        updateResultTitle();
    }

    private void updateUserName() {
        if (resultNameView == null) {
            return;
        }
        // The name line is filled only for a logged-in user; otherwise the layout's text stays.
        if (AccountManager.getInstance().isLoggedIn()) {
            resultNameView.setText(ResourceUtils.getString(R.string.quiz_use_name, new Object[]{}));
        }
    }

    private void applyNightResultStyle() {
        // Restyles the share card only if one has been built and the fragment has a context.
        if (shareResultView == null || getContext() == null) {
            return;
        }
        ((ImageView) shareResultView.findViewById(R.id.view1)).setImageResource(R.drawable.quiz_result_share_bg_night);
        ((TextView) shareResultView.findViewById(R.id.tv_result_name)).setTextColor(getContext().getColor(R.color.white_99));
        ((TextView) shareResultView.findViewById(R.id.tv_result_title)).setTextColor(getContext().getColor(R.color.white_61));
        ((TextView) shareResultView.findViewById(R.id.view6)).setTextColor(getContext().getColor(R.color.white_61));
        ((TextView) shareResultView.findViewById(R.id.view7)).setTextColor(getContext().getColor(R.color.white_61));
        ((TextView) shareResultView.findViewById(R.id.tv_epilogue)).setTextColor(getContext().getColor(R.color.white_61));
    }

    private void applyDayResultStyle() {
        // Same checks as the night version, with the day background and colors.
        if (shareResultView == null || getContext() == null) {
            return;
        }
        ((ImageView) shareResultView.findViewById(R.id.view1)).setImageResource(R.drawable.quiz_result_share_bg);
        ((TextView) shareResultView.findViewById(R.id.tv_result_name)).setTextColor(getContext().getColor(R.color.black_99));
        ((TextView) shareResultView.findViewById(R.id.tv_result_title)).setTextColor(getContext().getColor(R.color.black_61));
        ((TextView) shareResultView.findViewById(R.id.view6)).setTextColor(getContext().getColor(R.color.black_61));
        ((TextView) shareResultView.findViewById(R.id.view7)).setTextColor(getContext().getColor(R.color.black_61));
        ((TextView) shareResultView.findViewById(R.id.tv_epilogue)).setTextColor(getContext().getColor(R.color.black_61));
    }

    /**
     * 填写分数和结语
     */
    private void fillScore(TextView scoreView, TextView epilogueView) {
        // An empty list returns early, which also avoids dividing by zero.
        if (questions.size() == 0) {
            return;
        }
        // Percentage of correct answers, then rounded: 7 of 9 gives 77.78, which rounds to 78.
        float scoreF = 100 * 1.0f * correctCount / questions.size();
        int score = Math.round(scoreF);
        //计算出的分数位数
        int length = String.valueOf(score).length();
        // The plural form is chosen by the score and formatted with it; spanSizes then gets the
        // digit count, which is 2 for 78.
        SpannableStringBuilder spannable = SpanFormatter.spanSizes(getResources().getQuantityString(R.plurals.score, score, score), length);
        if (scoreView != null) {
            scoreView.setText(spannable);
        }
        if (epilogueView != null) {
            int epilogueRes;
            // Above 90 is excellent, 60 to 90 is good and below 60 is flunk, so 90 gives good and
            // 91 gives excellent.
            if (score > 90) {
                epilogueRes = R.string.answer_result_excellent_epilogue;
            } else if (score >= 60) {
                epilogueRes = R.string.answer_result_good_epilogue;
            } else {
                epilogueRes = R.string.answer_result_flunk_epilogue;
            }
            epilogueView.setText(epilogueRes);
        }
    }

    public void setPaperInfo(ActivityMedia pInfo) {
        //第一次调用或换卷才重置状态
        if (paperInfo == null || !paperInfo.equals(pInfo)) {
            // Resetting raises needPaperFetch, so the next requestPaper loads the new paper.
            // Passing an equal paper keeps the current progress.
            resetState();
        }
        paperInfo = pInfo;
        // A null paper closes the quiz after the state has been reset.
        if (pInfo == null) {
            dismiss();
        }
    }

    private void showShareResult() {
		// The presenter supplies the share content, so nothing happens without it.
		if (!(presenter instanceof FaqFragmentProxyPresenter)) {
            return;
        }
        EventTracker.reportFaqResultDisplay();
        // The quiz view is hidden while the dialog is open; onDismiss shows it again.
        setRootVisible(false);
		// A fresh share card is built on each call, so it reflects the current score.
		shareResultView = createShareView();
		ShareContent shareContent = presenter.getShareInfo();
        shareHelper = new ShareDialogFragment2();
		shareHelper.show(getParentFragmentManager(), shareContent, shareResultView, 2, this);
    }

    @Override
    public void onShare(ShareContent content) {
        if (content != null) {
            if (paperInfo != null) {
                // Tracks the chosen channel only when both the content and the paper are known.
                EventTracker.reportShareFaq(content.getChannel(), paperInfo.getActivityId());
            }
        }

    }

    @Override
    public void onDismiss() {
        setRootVisible(true);
    }

    private void setRootVisible(boolean visible) {
		if (rootView2 != null) {
            rootView2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void dismiss() {
        // Hides the fragment rather than removing it, so its fields and progress stay in memory
        // while hidden.
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commit();
    }

    private void adjustLayoutForSmallScreen() {
        // Returns early when initView has not set the card yet.
        if (resultCardView == null) {
            return;
        }
        // Only windows at most 1208 high and 720 wide get the compact card; both limits must hold.
        if (ScreenUtils.getWindowHeight() <= 1208 && ScreenUtils.getWindowWidth() <= 720) {
            ViewGroup.LayoutParams layoutParams = resultCardView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                // Pins the card between the top of the result container and the top of the close
                // button, centered across the container, with a fixed dp_300 height.
                params.bottomToTop = R.id.iv_close_result;
                params.endToEnd = R.id.cl_answer_result;
                params.startToStart = R.id.cl_answer_result;
                params.topToTop = R.id.cl_answer_result;
                params.height = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_300);
                resultCardView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        // Each view is null-checked, so the call does nothing for views that initView has not yet
        // found.
        if(answerContainer != null) {
            answerContainer.setBackgroundResource(R.drawable.shape_white_bg_radius_8dp_night);
        }
        if(questionContentView != null) {
            questionContentView.setTextColor(getContext().getColor(R.color.white_DB));
        }
        if(answerAdapter != null) {
            // The adapter redraws every row so the answer options pick up the dark colors.
            answerAdapter.setDarkMode(true);
            answerAdapter.notifyDataSetChanged();
        }
        if(questionCountView != null) {
            questionCountView.setTextColor(getContext().getColor(R.color.white_61));
        }
        if(resultBgImage != null) {
            resultBgImage.setImageResource(R.drawable.answer_result_bg_night);
        }
        if(resultNameView != null) {
            resultNameView.setTextColor(getContext().getColor(R.color.white_99));
        }
        if(resultTitleView != null) {
            resultTitleView.setTextColor(getContext().getColor(R.color.white_61));
        }
        if(resultLabelOne != null) {
            resultLabelOne.setTextColor(getContext().getColor(R.color.white_61));
        }
        if(resultLabelTwo != null) {
            resultLabelTwo.setTextColor(getContext().getColor(R.color.white_61));
        }
        if(epilogueView != null) {
            epilogueView.setTextColor(getContext().getColor(R.color.white_61));
        }
        if(closeButton != null) {
            closeButton.setImageResource(R.drawable.pop_up_window_closed_night);
        }
        // Also restyles the share card when one exists.
        applyNightResultStyle();
    }

    @Override
    public void onDayMode() {
        super.onDayMode();
        // Mirrors onNightMode with the day drawables and colors, including the adapter and the
        // share card.
        if(answerContainer != null) {
            answerContainer.setBackgroundResource(R.drawable.shape_white_bg_radius_8dp);
        }
        if(questionContentView != null) {
            questionContentView.setTextColor(getContext().getColor(R.color.purple_2B1955));
        }
        if(answerAdapter != null) {
            answerAdapter.setDarkMode(false);
            answerAdapter.notifyDataSetChanged();
        }
        if(questionCountView != null) {
            questionCountView.setTextColor(getContext().getColor(R.color.faq_answer_text_purple));
        }
        if(resultBgImage != null) {
            resultBgImage.setImageResource(R.drawable.answer_result_bg);
        }
        if(resultNameView != null) {
            resultNameView.setTextColor(getContext().getColor(R.color.black_99));
        }
        if(resultTitleView != null) {
            resultTitleView.setTextColor(getContext().getColor(R.color.black_61));
        }
        if(resultLabelOne != null) {
            resultLabelOne.setTextColor(getContext().getColor(R.color.black_61));
        }
        if(resultLabelTwo != null) {
            resultLabelTwo.setTextColor(getContext().getColor(R.color.black_61));
        }
        if(epilogueView != null) {
            epilogueView.setTextColor(getContext().getColor(R.color.black_61));
        }
        if(closeButton != null) {
            closeButton.setImageResource(R.drawable.pop_up_window_closed);
        }
        applyDayResultStyle();
    }

    /**
     * 创建分享用的View并填充数据
     */
    private View createShareView() {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		View view = LayoutInflater.from(getContext())
                .inflate(R.layout.share_quiz_result, null);
        TextView nameView = (TextView) view.findViewById(R.id.tv_result_name);
        // Fills the same name, title and score as the result page, but into the share layout's own
        // views.
        if (AccountManager.getInstance().isLoggedIn()) {
            nameView.setText(ResourceUtils.getString(R.string.quiz_use_name, new Object[]{}));
        }
        String title = "";
        TextView titleView = (TextView) view.findViewById(R.id.tv_result_title);
        if (paperInfo != null) {
            title = paperInfo.getMedia().getTitle();
        }
        titleView.setText(title + "");
        // Reuses the score math, writing into the share card's views instead of the page's.
        fillScore((TextView) view.findViewById(R.id.tv_score),
                (TextView) view.findViewById(R.id.tv_epilogue));
        return view;
    }

}
