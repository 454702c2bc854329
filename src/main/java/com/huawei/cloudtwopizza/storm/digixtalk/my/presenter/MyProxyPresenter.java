/*
 * A proxy that owns a MessagePresenter and a VideoStatusPresenter, both reporting back through
 * this proxy. It maps each public call to one of their methods with a fixed action string.
 * loadMessageList and loadLocalMessages share "action_get_msg_list", and deleteMessages and
 * deleteMessagesBatch share "action_delete_msg". A listener therefore cannot tell the two calls in
 * each pair apart by action alone.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public class MyProxyPresenter extends ProxyPresenter {

    private MessagePresenter messagePresenter;
    private VideoStatusPresenter videoStatusPresenter;

    public MyProxyPresenter() {
        messagePresenter = new MessagePresenter(this);
        videoStatusPresenter = new VideoStatusPresenter(this);
    }

    /**
     * 获取消息列表
     *
     * @param pageIndex 分页起始编号
     */
    public void loadMessageList(int pageIndex) {
        messagePresenter.fetchMessageList("action_get_msg_list", pageIndex);
    }

    /**
     * 获取全部评论、异议视频状态
     */
    public void loadAllVideoStatus(String action) {
        // Unlike the other methods, this one takes its action from the caller.
        videoStatusPresenter.fetchAllVideoStatus(action);
    }

    /**
     * 删除消息
     */
    public void deleteMessages(Long[] idArray) {
        // Deletes only local database rows, via deleteCachedMessages. deleteMessagesBatch below is
        // the method that calls the server.
        messagePresenter.deleteCachedMessages("action_delete_msg", idArray);
    }

    /**
     * 获取Banner列表
     */
    public void loadBannerList() {
        messagePresenter.fetchBannerList("action_get_banner_list");
    }

    /**
     * 获取活动内容
     */
    public void loadExerciseList(int pageIndex) {
        messagePresenter.fetchExerciseList("action_get_my_exercise_list", pageIndex);
    }

    /**
     * 批量删除消息
     */
    public void deleteMessagesBatch(Long[] idArray) {
        // The server request is capped at 1000 ids by deleteMessagesBatch. A null array sends an
        // empty one.
        messagePresenter.deleteMessagesBatch("action_delete_msg", idArray);
    }

    /**
     * 获取未读消息列表
     */
    public void loadUnreadCount() {
        // Requests video status of type 0 and reports the result as "action_get_unread_message".
        videoStatusPresenter.fetchVideoStatus(0, "action_get_unread_message");
    }

    /**
     * 设置主题
     * @param themeType 主题类型
     */
    public void setThemeType(int themeType) {
        messagePresenter.updateSkinTheme("action_set_theme_type", themeType);
    }

    /**
     * 获取本地数据库中的消息列表
     * */
    public void loadLocalMessages() {
        // Reads the local database with the same action as loadMessageList, so both results reach
        // the same handler.
        messagePresenter.fetchLocalMessages("action_get_msg_list");
    }

    @Override
    public void onSuccess(String action, Object data) {
        // Only forwards to ProxyPresenter, so this override adds no behaviour.
        super.onSuccess(action, data);
    }
}
