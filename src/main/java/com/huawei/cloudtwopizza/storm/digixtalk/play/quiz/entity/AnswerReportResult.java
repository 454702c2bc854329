/*
 * Holds a single answer id, stored as a long; ExaminationPaper extends this class.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity;

public class AnswerReportResult {
    private long answerId;

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }
}
