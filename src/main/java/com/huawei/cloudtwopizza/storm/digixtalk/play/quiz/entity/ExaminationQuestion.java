/*
 * Models one quiz question: its text, id and numeric type, the options offered, the options chosen
 * as answers, and the correct answer. Option entries carry an id, an order key, display text and a
 * select percentage. Both the correct answer and the reported answers identify an option by its
 * order key string. QuizRequestPresenter builds a reduced copy of a question that holds one
 * answers option to report a choice.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity;

import java.util.List;

public class ExaminationQuestion {
    /**
     * Holds only the order key of the option that is the correct answer.
     */
    public static class Answer {
        private String optionOrder;

        public String getOptionOrder() {
            return optionOrder;
        }

        public void setOptionOrder(String optionOrder) {
            this.optionOrder = optionOrder;
        }
    }

    public static class AnswerOption {
        private int id;

        private String optionOrder;

        private int optionSelectPercent;

        private String questionOption;

        public int getId() {
            return id;
        }

        public String getOptionOrder() {
            return optionOrder;
        }

        public int getOptionSelectPercent() {
            return optionSelectPercent;
        }

        public String getQuestionOption() {
            return questionOption;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOptionOrder(String optionOrder) {
            this.optionOrder = optionOrder;
        }

        public void setOptionSelectPercent(int optionSelectPercent) {
            this.optionSelectPercent = optionSelectPercent;
        }

        public void setQuestionOption(String questionOption) {
            this.questionOption = questionOption;
        }
    }

    /**
     * Options picked as answers; submitAnswer fills it with a single option that holds only the
     * order key. Unlike getCorrectAnswer, its getter has no null default.
     */
    private List<AnswerOption> answersOptions;

    private Answer correctAnswer;

    private String questionContent;

    private String questionId;

    private int questionType;

    private List<AnswerOption> questionsOptions;

    public List<AnswerOption> getAnswersOptions() {
        return answersOptions;
    }

    /**
     * A missing correct answer yields a fresh Answer whose order key is null, so callers never
     * receive a null Answer.
     */
    public Answer getCorrectAnswer() {
        return correctAnswer == null ? new Answer() : correctAnswer;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public List<AnswerOption> getQuestionsOptions() {
        return questionsOptions;
    }

    public void setAnswersOptions(List<AnswerOption> answersOptions) {
        this.answersOptions = answersOptions;
    }

    public void setCorrectAnswer(Answer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionsOptions(List<AnswerOption> questionsOptions) {
        this.questionsOptions = questionsOptions;
    }
}
