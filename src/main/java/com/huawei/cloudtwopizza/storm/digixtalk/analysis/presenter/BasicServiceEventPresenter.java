/*
 * Builds one analytics event recording that the basic service was turned on and posts it through
 * the event API. The event is filled with device, channel and app version data, wrapped in a
 * one-item request list, and handed to the inherited subscribe method, which runs the call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.analysis.presenter;

import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.EventReqEntity;
import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ChannelUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;

import java.util.Arrays;

import io.reactivex.Flowable;
import unnamed.AppUtils;
import unnamed.EventApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

public class BasicServiceEventPresenter extends HttpResponsePresenter {

    public BasicServiceEventPresenter(RequestCallback<Object> requestCallback) {
        super(requestCallback);
    }

    /**
     * Each call sends a new event stamped with the wall-clock time in milliseconds at the moment
     * of the call; the event name and type code are fixed.
     */
    public void pushBasicServiceEvent() {
        EventReqEntity reqEntity = new EventReqEntity();
        reqEntity.setEventName("开启基本服务");
        reqEntity.setEventType(1018);
        reqEntity.setEventTime(System.currentTimeMillis());
        reqEntity.setAndroidId(DeviceUtil.getDeviceId());
        reqEntity.setAppCode(ChannelUtil.getChannelType());
        reqEntity.setChannel(ChannelUtil.getChannelName());
        reqEntity.setHuawei(DeviceUtil.isHuawei());
        reqEntity.setVersion(AppUtils.getVersionName());
        reqEntity.setModel("normal");

        final EventRequestEntity entity = new EventRequestEntity();
        entity.setEventData(Arrays.asList(reqEntity));
        // The service is created inside flatMap, so the API object is built only when the stream
        // emits after subscription.
        subscribe("", Flowable.just("")
                .flatMap(r -> HttpPresenter.createService(EventApi.class).pushEvent(entity)), true);
    }
}
