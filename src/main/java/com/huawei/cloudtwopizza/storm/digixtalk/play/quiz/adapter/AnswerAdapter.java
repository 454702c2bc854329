/*
 * Binds the options of one quiz question to list rows and lets the user answer once per question.
 * The first tap stores its position in selectedPosition, tells the listener whether the choice
 * matches the correct option, and redraws every row. After that, each row shows its selection
 * percentage. The tapped row gets rightColor or wrongColor with a matching background, while the
 * other rows keep the theme background and show their percentages in defaultColor. setQuestion has
 * to run before any tap, because correctness is checked against the current question, and it
 * clears the stored answer.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationQuestion;

import java.util.Locale;

import unnamed.ResourceUtils;
import unnamed.SafeClickListener;

public class AnswerAdapter extends CommonAdapter<ExaminationQuestion.AnswerOption> {
    private ExaminationQuestion question;
    /**
     * -1 means the question is unanswered. Any other value is the position of the tapped row, and
     * further taps are blocked until setQuestion resets it.
     */
    private int selectedPosition = -1;
    /**
     * These colors are resolved once, when the adapter is created.
     */
    private int rightColor = ResourceUtils.getColor(R.color.green_00D350);
    private int wrongColor = ResourceUtils.getColor(R.color.red_F91E0F);
    private int defaultColor = ResourceUtils.getColor(R.color.black_61);
    private OnAnswerSelectedListener listener;
    private boolean darkMode;

    public AnswerAdapter(Context context) {
        super(context);
    }

    /**
     * Compares the option orders after upper-casing both with Locale.ROOT, so "b" matches "B". An
     * empty or null order on either side counts as wrong. It reads the current question, so
     * setQuestion must have set one.
     */
    private boolean isCorrectOption(ExaminationQuestion.AnswerOption entity) {
        String correctAnswer = this.question.getCorrectAnswer().getOptionOrder();
        String selected = entity.getOptionOrder();
        if (TextUtils.isEmpty(correctAnswer) || TextUtils.isEmpty(selected)) {
            return false;
        }

        correctAnswer = correctAnswer.toUpperCase(Locale.ROOT);
        return TextUtils.equals(correctAnswer, selected.toUpperCase(Locale.ROOT));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_answer_item;
    }

    @Override
    public void convert(final CommonViewHolder holder, final ExaminationQuestion.AnswerOption item, final int position) {
        holder.setText(R.id.tv_answer, item.getQuestionOption());

        holder.setOnSafeClickListener(R.id.cl_layout, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // 如果已经有答案了，则不再处理
                if (selectedPosition > -1) {
                    return;
                }

                // 记录位置，标记选中了
                selectedPosition = position;

                // 触发回调，通知选中结果及正误
                if (listener != null) {
                    listener.onAnswerSelected(isCorrectOption(item), item);
                }

                // 刷新
                notifyDataSetChanged();
            }
        });

        // 未作答时隐藏百分比，作答后显示各选项的选择比例
        if (selectedPosition == -1) {
            holder.setVisibility2(R.id.tv_perce, View.INVISIBLE);
        } else {
            final int textColor;
            holder.setVisibility2(R.id.tv_perce, View.VISIBLE);
            holder.setText(R.id.tv_perce, item.getOptionSelectPercent() + "%");

            // 选中了当前这个position
            if (selectedPosition == position) {
                final int resId;
                if (isCorrectOption(item)) {
                    // reason: display highlight with color and drawable
                    textColor = rightColor;
                    resId = R.drawable.faq_answer_option_bg_right;
                    holder.setTextColor(R.id.tv_perce, textColor);
                    holder.setTextColor(R.id.tv_answer, textColor);
                } else {
                    textColor = wrongColor;
                    resId = R.drawable.faq_answer_option_bg_wrong;
                    holder.setTextColor(R.id.tv_perce, textColor);
                    holder.setTextColor(R.id.tv_answer, textColor);
                }
                holder.setBackgroundResource(R.id.cl_layout, resId);
                return;
            } else {
                // Rows that were not tapped only recolor the percentage and then fall through to
                // applyTheme for their background and answer text. For example, with four options
                // and a wrong tap on position 2, row 2 turns wrongColor, and rows 0, 1 and 3 show
                // their percentages in defaultColor.
                textColor = defaultColor;
                holder.setTextColor(R.id.tv_perce, textColor);
            }
        }

        // reason: display default theme
        applyTheme(holder);
    }

    /**
     * Sets the unanswered look. The colors are read from the context on each bind, so a changed
     * darkMode shows on the next bind.
     */
    private void applyTheme(CommonViewHolder holder) {
        if (darkMode) {
            holder.setBackgroundResource(R.id.cl_layout, R.drawable.faq_answer_option_bg_no_night);
            holder.setTextColor(R.id.tv_answer, getContext().getColor(R.color.white_61));

        } else {
            holder.setBackgroundResource(R.id.cl_layout, R.drawable.faq_answer_option_bg_no);
            holder.setTextColor(R.id.tv_answer, getContext().getColor(R.color.faq_answer_text_purple));

        }
    }

    public void setOnItemClickListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null question is ignored, which leaves the previous question and any answer in place.
     * Otherwise the options replace the list, and the stored answer is cleared after the refresh
     * call.
     */
    public void setQuestion(ExaminationQuestion question){
        if (question == null) {
            return;
        }

        this.question = question;
        updateItems(question.getQuestionsOptions(), true);
        notifyDataSetChanged();
        selectedPosition = -1;
    }

    /**
     * This only stores the flag. Rows that are already bound keep their look until they are bound
     * again.
     */
    public void setDarkMode(boolean isDark) {
        this.darkMode = isDark;
    }

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(boolean isRight, ExaminationQuestion.AnswerOption option);
    }
}
