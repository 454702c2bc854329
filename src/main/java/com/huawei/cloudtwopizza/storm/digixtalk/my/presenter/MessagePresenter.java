/*
 * Sends message, banner, activity-list, message-delete and theme requests over HTTP, and reads or
 * deletes messages in the local database. Every result is reported through subscribe under the
 * caller's action code. Local operations wrap their result in an HttpResponse with code 200, so
 * listeners receive them in the same form as server replies. Only fetchBannerList and
 * fetchExerciseList check the account, and they react differently. fetchUnreadMessage is the only
 * method that returns its Flowable instead of subscribing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.SkinThemeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UnreadMessage;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.DatabaseHelper;
import unnamed.MyApi;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;

/**
 * 消息列表Presenter
 */
public class MessagePresenter extends HttpResponsePresenter {

    /**
     * 构造方法
     *
     * @param actionListener 通信结果返回监听器
     */
    public MessagePresenter(RequestCallback actionListener) {
        super(actionListener);
    }

    /**
     * 获取Banner列表
     */
    public void fetchBannerList(String actionCode) {
        // 退出登录、未登录或账户被封禁，不允许用户发送该请求
        if (AccountLoginGuard.isRestricted()) {
            // Returns with no callback at all, so the listener never hears back for this action
            // code while the account is restricted.
            return;
        }

        // The service is created inside flatMap, so it is built only when subscribe starts the
        // flow.
        Flowable flow = Flowable.just("")
                .flatMap(streatm -> HttpPresenter.createService(MyApi.class).fetchBannerList());
        subscribe(actionCode, flow, true);
    }

    /**
     * 获取消息列表
     *
     * @param pindex 分页起始编号
     */
    public void fetchMessageList(String actionCode, int pindex) {
        // The lambda ignores its index argument and uses the captured pindex instead. Both hold
        // the same value.
        Flowable flow = Flowable.just(pindex)
                .flatMap(index -> HttpPresenter.createService(MyApi.class).fetchMessageList(pindex));
        subscribe(actionCode, flow, true);
    }

    /**
     * 删除消息
     *
     * @param idArray 该用户所删除的消息对应的id列表
     */
    public void deleteCachedMessages(String actionCode, Long[] idArray) {
        // Deletes from the local database only; no server call is made, unlike in
        // deleteMessagesBatch.
        Flowable<HttpResponse<String>> flow = Flowable.just(idArray)
                .flatMap(array -> {
                    // Runs inside flatMap, so the delete happens when the flow is subscribed, not
                    // when this method is called. An exception here ends the flow with an error
                    // before any response is built.
                    DatabaseHelper.getDatabase().messageDao().deleteByIds(idArray);
                    HttpResponse<String> response = new HttpResponse<>();
                    // Empty data with code 200 tells the listener that the local delete has
                    // finished.
                    response.setData("");
                    response.setResultCode(200);
                    return Flowable.just(response);
                });
        subscribe(actionCode, flow, true);
    }

    /**
     * 获取未读消息
     */
    public Flowable<HttpResponse<UnreadMessage>> fetchUnreadMessage() {
        // No login check is made and nothing is subscribed here. The caller must subscribe and
        // handle the result itself, outside this presenter's action-code reporting.
        return HttpPresenter.createService(MyApi.class).fetchUnreadMessages();
    }

    /**
     * 获取本地数据库中的消息
     * */
    public void fetchLocalMessages(String actionCode) {
        Flowable<HttpResponse<MessageListEntity>> flow = Flowable.just("")
            .flatMap(str -> {
                // Only messages matched by "default" are read. They are all returned in one page,
                // which is why hasNextPage is set to false below.
                List<MessageEntity> msgList = DatabaseHelper.getDatabase().messageDao().queryMessages("default");
                MessageListEntity entity = new MessageListEntity();
                entity.setList(msgList);
                entity.setHasNextPage(false);
                HttpResponse<MessageListEntity> response = new HttpResponse<>();
                response.setData(entity);
                response.setResultCode(200);
                return Flowable.just(response);
            });
        subscribe(actionCode, flow, true);
    }

    /**
     * 获取活动列表
     *
     * @param pIndex 页数
     */
    public void fetchExerciseList(String actionCode, int pIndex) {
        // 退出登录、未登录或账户被封禁，不允许用户发送该请求
        if (!AccountLoginGuard.isLoggedIn()) {
            // Without a login, this reports code 501 with a localized message and sends nothing.
            onFailure(actionCode, 501, null,
                ResourceUtils.getStringById(R.string.feedback_get_userinfo_error));
            return;
        }
        // pIndex is passed into the flow and read back as pageIndex inside flatMap.
        Flowable flow = Flowable.just(pIndex)
            .flatMap(pageIndex -> HttpPresenter.createService(MyApi.class).fetchActivityList(pageIndex));

        subscribe(actionCode, flow, true);
    }

    /**
     * 批量删除消息
     *
     * @param idArray 消息的id列表
     */
    public void deleteMessagesBatch(String actionCode, Long[] idArray) {
        Long[] array;
        // A null argument becomes an empty array, and more than 1000 ids are cut to the first
        // 1000. Example: 1500 ids send ids 0 to 999 and drop the other 500. Exactly 1000 ids pass
        // unchanged, because the test is > 1000.
        if (idArray == null) {
            array = new Long[0];
        } else if (idArray.length > 1000) {
            // 若数组长度超过了1000，进行截断处理
            array = new Long[1000];
            System.arraycopy(idArray, 0, array, 0, 1000);
        } else {
            // At or below 1000, the caller's array itself is sent, not a copy.
            array = idArray;
        }

        Flowable flow = Flowable.just(array)
                .flatMap(data -> HttpPresenter.createService(MyApi.class).deleteMessages(array));
        subscribe(actionCode, flow, true);
    }

    /**
     * 更新主题
     */
    public void updateSkinTheme(String actionCode, int themeType) {
        // The theme number is wrapped in a SkinThemeEntity body, with no range check on themeType.
        SkinThemeEntity entity = new SkinThemeEntity();
        entity.setThemeType(themeType);

        Flowable flow = Flowable.just("")
            .flatMap(str -> HttpPresenter.createService(MyApi.class).setSkinTheme(entity));
        this.subscribe(actionCode, flow, true);
    }
}
