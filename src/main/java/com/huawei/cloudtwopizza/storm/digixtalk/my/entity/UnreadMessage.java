/*
 * Holds three lists of integers that Gson fills from the JSON keys "1", "2" and "3", as mapped by
 * @SerializedName. MessagePresenter.fetchUnreadMessage returns an instance of it inside an
 * HttpResponse.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UnreadMessage {

    /**
     * 未读消息提醒
     * 1表示未读的消息 2表示未读的运营活动消息
     *
     */
    @SerializedName("1")
    private List<Integer> message;

    @SerializedName("2")
    private List<Integer> exercise;

    @SerializedName("3")
    private List<Integer> exerciseBanner;

    public List<Integer> getExercise() {
        return exercise;
    }

    public List<Integer> getExerciseBanner() {
        return exerciseBanner;
    }

    public List<Integer> getMessage() {
        return message;
    }

    public void setExercise(List<Integer> exercise) {
        this.exercise = exercise;
    }

    public void setExerciseBanner(List<Integer> exerciseBanner) {
        this.exerciseBanner = exerciseBanner;
    }

    public void setMessage(List<Integer> message) {
        this.message = message;
    }

    /**
     * Copies message and exercise from another instance but leaves exerciseBanner untouched. A
     * null argument changes nothing. The lists are assigned by reference, so both objects share
     * the same list objects afterwards.
     */
    public void setUnreadMessage(UnreadMessage unreadMessage) {
        if (unreadMessage == null) {
            return;
        }

        this.message = unreadMessage.message;
        this.exercise = unreadMessage.exercise;
    }

    /**
     * Prints all three lists. A null list appears as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "UnreadMessage{" +
                "message=" + message +
                ", exercise=" + exercise +
                ", exerciseBanner=" + exerciseBanner +
                '}';
    }
}
