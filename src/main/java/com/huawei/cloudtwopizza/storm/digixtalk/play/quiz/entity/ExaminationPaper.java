/*
 * Describes a quiz paper: a title plus its question list, and an answer id through its superclass.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity;

import java.util.Collections;
import java.util.List;

public class ExaminationPaper extends AnswerReportResult {
    private String title;
    private List<ExaminationQuestion> questionList;

    public String getTitle() {
        return title;
    }

    /**
     * Returns an immutable empty list when no list was set, so callers can iterate without a null
     * check but must not add to that result.
     */
    public List<ExaminationQuestion> getQuestionList() {
        return questionList == null ? Collections.emptyList() : questionList;
    }

    public void setQuestionList(List<ExaminationQuestion> questionList) {
        this.questionList = questionList;
    }
}
