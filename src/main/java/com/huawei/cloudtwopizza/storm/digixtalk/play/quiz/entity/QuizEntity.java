package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity;

/**
 * Quiz of a video: its examination paper.
 */
public class QuizEntity {
    private ExaminationPaper paper;

    public ExaminationPaper getPaper() {
        return paper;
    }
}
