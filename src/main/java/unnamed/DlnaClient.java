/*
 * Drives casting of a video to a UPnP media renderer through a single shared instance.
 * Control-point callbacks for device arrival, device removal and transport-state events are posted
 * as messages to a handler on the main looper, which updates the device list, the transport state
 * and the position. Playback commands go out through the AirPresenter, and their results come back
 * through onSuccess, onFinish and onProgress2. While playing, a one-second scheduled task advances
 * a local position estimate. Near the end of the video it hands over to the SearchCallback to play
 * the next item, reporting the play record on the way.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.Cancelable;
import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.UpnpEventEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.PlayRecordProxy;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;

/**
 * DLNA Client.
 */
public class DlnaClient implements ResultCallback4, 
    DeviceChangeListener, EventListener {
    private static final String TAG = "DlnaClient";

    /**
     * Singleton instance.
     */
    private static volatile DlnaClient instance;
    
    /**
     * Device list.
     */
    private List<Device> deviceList = new ArrayList<Device>(16);
    
    /**
     * Device list callback.
     */
    private final ArrayList<DeviceListener> listeners = new ArrayList<>(16);
    
    /**
     * ControlPoint.
     */
    private ControlPoint controlPoint;
    
    /**
     * VideoEntity which will play.
     */
    private DlnaVideoEntity videoEntity;
    
    /**
     * Metadata of the media being cast. Together with videoEntity it must be non-null for
     * hasMedia, and its id, resource type and media type key the remote play-record updates in
     * reportPosition.
     */
    private MediaPlayInfo playInfo;
    
    /**
     * Current device.
     */
    private Device currentDevice;
    
    /**
     * Call tv actions.
     */
    private AirPresenter dlnaController;
    
    /**
     * Current play position.
     */
    private long position;
    
    /**
     * Current play duration.
     */
    private long duration;
    
    /**
     * DlnaClient callback.
     */
    private SearchCallback callback;
    
    /**
     * Current Transport state
     */
    private String transportState = "UNTRANSITION";
    
    /**
     * Whether air is started.
     */
    private boolean airStarted;

    /**
     * Non-null while a progress schedule runs. startProgressSchedule returns early when it is set,
     * so at most one schedule is active at a time.
     */
    private Cancelable progressTask = null;
    /**
     * Created lazily on first schedule and reused for every later schedule.
     */
    private Runnable progressRunnable = null;
    
    /**
     * Whether the air was started on the already selected device.
     */
    private boolean pendingStart = false;
    
    /**
     * Set once playNext has fired for the current item, so the near-end checks in judgeNext and
     * the tick handler do not fire it again. Cleared when a new air starts or on a successful
     * stop.
     */
    private boolean nextTriggered = false;
    
    /**
     * Only logs search responses; devices themselves enter the list through deviceAdded.
     */
    private SearchResponseListener searchListener = (packet) -> {
        LogManager.info(TAG, "deviceSearchResponseReceived");
    };

    /**
     * Target of the remote play-record updates made in reportPosition.
     */
    private PlayRecordProxy presenter = new PlayRecordProxy(this);
    
    /**
     * Bound to the main looper in the constructor, so device-list and transport-state changes
     * coming from control-point callbacks are applied on the main thread.
     */
    private DlnaHandler handler;
    
    /**
     * Registers this object as the control point's device-change listener and as the presenter's
     * result callback, so both report back here.
     */
    private DlnaClient() {
        handler = new DlnaHandler(Looper.getMainLooper());
        controlPoint = new ControlPoint();
        controlPoint.addDeviceChangeListener(this);
        controlPoint.addSearchResponseListener(searchListener);
        dlnaController = new AirPresenter(this);
    }
    
    /**
     * Singleton instance.
     *
     * @return DlnaClient instance
     */
    public static DlnaClient getInstance() {
        // Double-checked locking: the outer check avoids taking the lock after first creation, and
        // the volatile field publishes the fully constructed instance to other threads.
        if (null == instance) {
            synchronized (DlnaClient.class) {
                if (null == instance) {
                    instance = new DlnaClient();
                }
            }
        }
        return instance;
    }

    private long getRemainingTime() {
        // A zero duration, as left by playNext, is reloaded from the video entity. The result can
        // be negative once the position passes the duration, e.g. duration 60000 and position
        // 61000 give -1000.
        if (duration == 0) {
            duration = getDuration();
        }

        return duration - position;
    }

    /**
     * Synchronized with cancelProgressSchedule so the check and set of progressTask cannot
     * interleave. Nothing starts when a task already runs or no time remains; otherwise the tick
     * runs at once and then every 1000 ms.
     */
    private synchronized void startProgressSchedule() {
        if (null != progressTask) {
            return;
        }

        long remainingTime = getRemainingTime();
        if (remainingTime <= 0) {
            return;
        }

        if (null == progressRunnable) {
            progressRunnable = new ProgressRunnable();
        }
        
        LogManager.info(TAG, "startProgressSchedule");
        progressTask = ThreadPoolUtil.schedule(
                progressRunnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * The from label is only written to the log to identify the caller.
     */
    private synchronized void cancelProgressSchedule(String from) {
        if (null != progressTask) {
            LogManager.info(TAG, "cancelProgressSchedule:" + from);
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * The remote record is updated only when media info is present, but the local record is saved
     * on every call, using the entity's duration (zero when no video entity is set).
     */
    private void reportPosition(long position) {
        if (presenter != null && playInfo != null) {
            presenter.updatePlayRecord(playInfo.getId(), 
                    playInfo.getResType(), position,
                    playInfo.getMediaType());
        }
        
        PlayRecordHelper.savePlayRecord(playInfo, position, getDuration());
    }
    
    /**
     * Handles a successful stop: saves the last known position, resets the air flags and state,
     * stops event delivery and ticks, and hides the floating window.
     */
    private void handleStop() {
        long position = getPosition();
        reportPosition(position);
        
        airStarted = false;
        nextTriggered = false;
        transportState = "STOPPED";
        if (null != callback) {
            callback.onAirStopped();
        }
        controlPoint.removeEventListener(this);
        cancelProgressSchedule("handlerUpnpPlaySuccess");
        FloatWindowManager.getInstance().hide(false, "handlerUpnpPlaySuccess");
    }
    
    /**
     * data carries the renderer's position as a duration string that AppDateUtil converts to
     * milliseconds; empty data is ignored.
     */
    private void handlePlayNotify(Object data) {
        String positionInfo = CastUtils.cast(data, String.class);
        if (TextUtils.isEmpty(positionInfo)) {
            return;
        }
        
        long newPosition = AppDateUtil.parseDurationToMillis(positionInfo);
        // Outside PLAYING and PAUSED_PLAYBACK, a parsed position of zero or less is replaced by
        // the last known position, so a stopped renderer reporting 0 does not rewind the saved
        // record.
        if (!"PLAYING".equals(transportState)
            && !"PAUSED_PLAYBACK".equals(transportState)
            && newPosition <= 0) {
            newPosition = position;
        }
        reportPosition(newPosition);
        
        this.position = newPosition;
        
        if (null != callback) {
            callback.onPositionChanged(newPosition);
        }
    }
        
    private boolean hasMedia() {
        return null != videoEntity && playInfo != null;
    }
    
    private boolean isPlaying() {
        return "PLAYING".equals(transportState)
            || "PAUSED_PLAYBACK".equals(transportState);
    }

    /**
     * Fires the next item when 5000 ms or less remain, e.g. duration 120000 and position 116000
     * leave 4000. Skipped while the duration is zero or after next has already fired.
     */
    private void judgeNext() {
        if (duration > 0) {
            long remain = duration - position;
            if (remain <= 5 * 1000 && !nextTriggered) {
                playNext("judgeNext");
            }
        }
    }

    /**
     * Applies the state just stored by the handler. PLAYING starts the tick, PAUSED_PLAYBACK stops
     * it, and STOPPED first checks for a near-end finish. Any other state is only logged and skips
     * the position refresh at the end.
     */
    private void handleTransportState() {
        if ("PLAYING".equals(transportState)) {
            if (null != callback) {
                callback.onPlaying();
            }
            startProgressSchedule();
        } else if ("PAUSED_PLAYBACK".equals(transportState)) {
            if (null != callback) {
                callback.onPaused();
            }
            cancelProgressSchedule("handlerevent:UpnpDeviceEventConstant.UPNP_PAUSE");
        } else if ("STOPPED".equals(transportState)) {
            judgeNext();
            // When playNext has taken over, the stop counts as a move to the next item, so no stop
            // callback or window hide follows.
            if (nextTriggered) {
                return;
            }

            if (null != callback) {
                callback.onAirStopped();
            }
            FloatWindowManager.getInstance().hide(false, "UpnpDeviceEventConstant.UPNP_QUIT");
            cancelProgressSchedule("handlerevent:UpnpDeviceEventConstant.UPNP_QUIT");
        } else {
            LogManager.info(TAG, "handlerevent:tv state is " + transportState);
            return;
        }
        // Asks the renderer for its actual position so the tick estimate is corrected after each
        // state change; the reply comes back through onSuccess as position info.
        refreshDevice();
    }

    private void notifyDeviceListChanged() {
        for (DeviceListener listener : listeners) {
            listener.onDeviceListChanged(deviceList);
        }
    }

    /**
     * Deduplicates by location as well as by object equality, so a renderer announced twice as
     * different Device objects is listed once. Listeners are notified only when the list actually
     * grows.
     */
    private void addDevice(final Device device) {
        boolean isExist = false;
        for (Device dev : deviceList) {
            if (StringUtils.equalsNullSafe(dev.getLocation(), device.getLocation())) {
                isExist = true;
            }
        }

        if (!deviceList.contains(device) && !isExist) {
            deviceList.add(device);
            notifyDeviceListChanged();
            LogManager.info(TAG, "Device added, device name: " + device.getFriendlyName());
        }
    }

    /**
     * Matches by location, so a Device object that differs from the stored one but has the same
     * location still removes it. If the removed renderer is the one being cast to, the air is
     * marked stopped and the callback is told.
     */
    private void removeDevice(final Device device) {
        if (null == device) {
            return;
        }

        boolean isExist = false;
        Device toRemove = null;
        for (Device iter : deviceList) {
            if (StringUtils.equalsNullSafe(iter.getLocation(), device.getLocation())) {
                isExist = true;
                toRemove = iter;
                break;
            }
        }

        // remove device.
        if (isExist) {
            deviceList.remove(toRemove);
            notifyDeviceListChanged();
            LogManager.info(TAG, "Device removed, device name: " + device.getFriendlyName());
        }

        // clear the current device if it was removed.
        if (null != currentDevice) {
            String deviceLoc = currentDevice.getLocation();
            if (StringUtils.equalsNullSafe(deviceLoc, device.getLocation())) {
                currentDevice = null;
                airStarted = false;
                if (null != callback) {
                    callback.onAirStopped();
                }
            }
        }
    }
    
    /**
     * Runs after a successful air start. The floating window is hidden when the top activity is
     * the video player and shown otherwise. Then control-point events are routed to this object
     * and a subscription to the renderer's transport events is requested.
     */
    private void handlerTvStart() {
        airStarted = true;
        nextTriggered = false;
        
        final Activity currentActivity = ActivityStack.getActivity(
                ActivityStack.getCount() - 1);
        if (currentActivity instanceof VideoPlayActivity) {
            FloatWindowManager.getInstance().hide(false, "onSuccess:DlnaPresenter.ACTION_UPNP_AIR_START");
        } else {
            FloatWindowManager.getInstance().show(false);
        }

        if (null != callback) {
            callback.onAirStarted();
        }
        controlPoint.addEventListener(this);
        // 开始订阅事件
        dlnaController.subscribe();
    }
    
    /**
     * Reads the entity on every call, so it can differ from the cached duration field that
     * playNext zeroes.
     */
    public long getDuration() {
        if (videoEntity == null) {
            LogManager.verbose(TAG, "mDlnaVideoEntity is null!");
            return 0;
        }
        
        long duration = videoEntity.getDuration();
        LogManager.verbose(TAG, "getDuration: " + duration);
        return duration;
    }

    /**
     * Only MediaRenderer:1 devices are forwarded, as message 1, so other UPnP devices never enter
     * the list.
     */
    @Override
    public void deviceAdded(Device device) {
        if (device == null || TextUtils.isEmpty(device.getDeviceType()) || handler == null) {
            return;
        }

        LogManager.info(TAG, "deviceAdded: " + device.getFriendlyName());
        if ("urn:schemas-upnp-org:device:MediaRenderer:1".equals(device.getDeviceType())) {
            Message msg = Message.obtain();
            // 1: device added
            msg.what = 1;
            msg.obj = device;
            handler.sendMessage(msg);
        }
    }

    /**
     * Mirror of deviceAdded for removals, posted as message 2.
     */
    @Override
    public void deviceRemoved(Device device) {
        if (device == null || TextUtils.isEmpty(device.getDeviceType()) || handler == null) {
            return;
        }

        LogManager.info(TAG, "deviceRemoved: " + device.getFriendlyName());
        if ("urn:schemas-upnp-org:device:MediaRenderer:1".equals(device.getDeviceType())) {
            Message msg = Message.obtain();
            // 2: device removed
            msg.what = 2;
            msg.obj = device;
            handler.sendMessage(msg);
        }
    }

    /**
     * The event XML is parsed on the calling thread, and only events with a non-empty transport
     * state are posted, as message 3. The state field itself is written later, on the main thread.
     */
    @Override
    public void eventNotifyReceived(String uuid, long seq, String varName, 
            String value) {
        if (handler == null || TextUtils.isEmpty(value)) {
            return;
        }

        UpnpEventEntity entity = UpnpEventXmlParser.getInstance().parseTransportState(value);
        if (entity == null || TextUtils.isEmpty(entity.getTransportState())) {
            return;
        }

        Message message = Message.obtain();
        // 3: transport state event received
        message.what = 3;
        message.obj = entity;
        handler.sendMessage(message);
    }
    
    /**
     * OnSuccess callback.
     *
     * @param apiType
     *            apiType
     * @param data
     *            data
     */
    @Override
    public void onSuccess(String apiType, Object data) {
        if (null == instance) {
            return;
        }
        
        // Dispatches presenter results by action name. A successful play or pause only starts or
        // stops the tick, position info goes to handlePlayNotify, and any other action is ignored.
        if ("action_upnp_air_start".equals(apiType)) {
            handlerTvStart();
            startProgressSchedule();
        } else if ("action_upnp_air_stop".equals(apiType)) {
            handleStop();
        } else if ("action_upnp_air_get_position_info".equals(apiType)) {
            handlePlayNotify(data);
        } else if ("action_upnp_air_play".equals(apiType)) {
            startProgressSchedule();
        } else if ("action_upnp_air_pause".equals(apiType)) {
            cancelProgressSchedule("onSuccess:DlnaPresenter.ACTION_UPNP_AIR_PAUSE");
        }
    }
    
    /**
     * On failed callback.
     *
     * @param apiType
     *            apiType
     * @param errCode
     *            errCode
     * @param reenter
     *            whether reenter
     * @param isRetry
     *            isRetry
     */
    @Override
    public void onFinish(String apiType, String errCode, 
            boolean reenter, boolean isRetry) {
        if (null == instance) {
            return;
        }
        
        // A failed start also removes the target renderer from the device list and clears it, and
        // it resets the state to UNTRANSITION so isDeviceReady reports false.
        if ("action_upnp_air_start".equals(apiType)) {
            airStarted = false;
            transportState = "UNTRANSITION";
            FloatWindowManager.getInstance().hide(false, "onFail:DlnaPresenter.ACTION_UPNP_AIR_START");
            controlPoint.removeEventListener(this);
            removeDevice(currentDevice);
            currentDevice = null;
            if (null != callback) {
                callback.onAirStartFailed();
            }
            cancelProgressSchedule("onFail:DlnaPresenter.ACTION_UPNP_AIR_START");
        } else if ("action_upnp_air_stop".equals(apiType)) {
            // A failed stop still resets the local state and tells the callback the air stopped,
            // as if the stop had succeeded.
            airStarted = false;
            transportState = "UNTRANSITION";
            FloatWindowManager.getInstance().hide(false, "onFail:DlnaPresenter.ACTION_UPNP_AIR_STOP");
            currentDevice = null;
            controlPoint.removeEventListener(this);
            if (null != this.callback) {
                callback.onAirStopped();
            }
            cancelProgressSchedule("onFail:DlnaPresenter.ACTION_UPNP_AIR_STOP");
            controlPoint.removeEventListener(this);
        }
    }
    
    public void resumeService() {
        if (null != dlnaController) {
            dlnaController.search();
        }
    }
    
    public void searchDevices() {
        if (null != dlnaController) {
            dlnaController.startUpnp();
        }
    }
    
    @Override
    public void onProgress2(String apiType, String errCode, boolean reenter) {
        if (null == instance) {
            return;
        }
        
        // pendingStart tells the callback whether this start reuses the selected device
        // (playVideo) or uses a newly chosen one (playVideoOnDevice).
        if ("action_upnp_air_start".equals(apiType) 
            && null != callback) {
            callback.onAirStarting(pendingStart);
        }
    }
    
    public void search() {
        controlPoint.search();
    }
    
    /**
     * Subscribes to the current device's AVTransport service, the source of the transport-state
     * events handled in eventNotifyReceived. Returns false when no device is selected.
     */
    public boolean subscribe() {
        if (null != controlPoint && null != currentDevice) {
            Service service = currentDevice.getService(
                    "urn:schemas-upnp-org:service:AVTransport:1");
            return controlPoint.subscribe(service);
        }
        
        return false;
    }
    
    public boolean start() {
        return controlPoint.start();
    }
    
    public boolean stop() {
        return controlPoint.stop();
    }
    
    /**
     * Returns the live list rather than a copy.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }
    
    public Device getCurrentDevice() {
        return currentDevice;
    }
    
    /**
     * Ignores a listener that is already registered, so each change notifies it once.
     */
    public void addListener(DeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }
    
    public long getPosition() {
        return position;
    }
    
    /**
     * Stores the target and starts casting from the entity's saved offset. An offset at or past
     * the duration restarts from zero, e.g. millions 90000 with duration 90000 becomes 0, and the
     * entity is updated to match before startAir reads it.
     */
    public void playVideoOnDevice(Device device,
            DlnaVideoEntity entity, MediaPlayInfo playInfo,
            SearchCallback callback) {
        this.currentDevice = device;
        this.videoEntity = entity;
        this.playInfo = playInfo;
        this.callback = callback;
        position = videoEntity.getMillions();
        duration = videoEntity.getDuration();
        
        if (position >= duration) {
            position = 0;
            videoEntity.setMillions(0);
        }
        
        pendingStart = false;
        dlnaController.startAir(device, entity.getVideoUrl(),
                videoEntity.getMillions());
    }
    
    /**
     * Same as playVideoOnDevice, but it keeps the current device and callback and marks the start
     * as a reuse of the selected device.
     */
    public void playVideo(
            DlnaVideoEntity entity, MediaPlayInfo playInfo) {
        this.videoEntity = entity;
        this.playInfo = playInfo;
        position = videoEntity.getMillions();
        duration = videoEntity.getDuration();
        
        if (position >= duration) {
            position = 0;
            videoEntity.setMillions(0);
        }
        
        pendingStart = true;
        dlnaController.startAir(getCurrentDevice(), entity.getVideoUrl(),
                videoEntity.getMillions());
    }
    
    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }
    
    public void clearCallback() {
        this.callback = null;
    }
    
    public void pause(Device device) {
        if (null == device) {
            return;
        }
        
        dlnaController.pause(device);
    }
    
    public void play(Device device) {
        if (null == device) {
            return;
        }
        
        dlnaController.play(device);
    }
    
    public void stop(Device device) {
        if (null == device) {
            return;
        }
        
        dlnaController.stop(device);
    }
    
    public void seek(Device device, long position) {
        if (null == device) {
            return;
        }
        
        // The local estimate moves at once, so ticks continue from the seek target without waiting
        // for the renderer to confirm.
        this.position = position;
        dlnaController.seek(device, position);
    }
    
    /**
     * Stops UPnP through the presenter and resets the selected device, media, position, duration
     * and transport state. The device list, listeners and callback are kept.
     */
    public void safeStop() {
        FloatWindowManager.getInstance().hide(false, "safeStop");
        cancelProgressSchedule("safeStop");
        
        if (null != dlnaController) {
            dlnaController.stopUpnp();
        }
        
        currentDevice = null;
        videoEntity = null;
        playInfo = null;
        airStarted = false;
        position = 0;
        duration = 0;
        transportState = "UNTRANSITION";
    }
    
    public DlnaVideoEntity getVideoEntity() {
        return videoEntity;
    }
    
    /**
     * Ready means a device and media are set and the transport state has moved off UNTRANSITION,
     * the value that resets leave it in.
     */
    public boolean isDeviceReady() {
        return null != currentDevice && hasMedia()
            && !"UNTRANSITION".equals(transportState);
    }

    public String getTransportState() {
        return transportState;
    }
    
    public boolean isAirPlaying() {
        return currentDevice != null && hasMedia() && airStarted
            && isPlaying();
    }
    
    public void gotoAirVideoDetail() {
        if (isAirPlaying()) {
            // Flag 2 opens the player by album and child id, and any other flag opens it at the
            // current position.
            if (videoEntity.getFlag() == 2) {
                VideoPlayActivity.startForSeries(AppContext.getContext(), 
                        videoEntity.getAlbumId(), videoEntity.getAlbumChildId());
            } else {
                VideoPlayActivity.startWithMedia(AppContext.getContext(), 
                        videoEntity.getAlbumId(), position);
            }
        } else {
            FloatWindowManager.getInstance().hide(false, "gotoAirVideoDetail");
        }
    }

    private class DlnaHandler extends Handler {
        DlnaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // device added
                case 1:
                    Object obj = msg.obj;
                    if (obj instanceof Device) {
                        Device device = (Device) obj;
                        LogManager.info(TAG,
                                "Device will be add, device name: " + device.getFriendlyName());
                        addDevice(device);
                    }
                    break;
                // device removed
                case 2:
                    Object objRemove = msg.obj;
                    if (objRemove instanceof Device) {
                        Device deviceRemove = (Device) objRemove;
                        LogManager.info(TAG,
                                "Device will be remove, device name: " + deviceRemove.getFriendlyName());
                        removeDevice(deviceRemove);
                    }
                    break;
                // transport state event received
                case 3:
                    Object event = msg.obj;
                    
                    if (event instanceof UpnpEventEntity) {
                        UpnpEventEntity eventEntity = (UpnpEventEntity) event;
                        transportState = eventEntity.getTransportState();
                        
                        handleTransportState();
                        
                        LogManager.info(TAG, "Device event is: " + eventEntity.getTransportState());
                    }
                    
                    break;
                // progress tick
                case 4:
                    // Each tick adds 1000 ms to the estimate, matching the schedule period,
                    // without asking the renderer.
                    position = position + 1000;
                    if (null != callback) {
                        callback.onPositionChanged(position);
                    }
                    
                    // duration
                    if (position == 0 && duration == 0) {
                        return;
                    }
                    
                    // judge next
                    if (getRemainingTime() <= 3000 && !nextTriggered) {
                        playNext("DeviceOpration.OPRATION_PLAY_CURRENT_NOTIFY");
                    }
                    
                    break;
                default:
                    break;
                
            }

        }
    }
    
    /**
     * Acts only when a callback exists, since the callback starts the next item. It zeroes the
     * position and duration, stops the tick, and records the item as finished by reporting the
     * entity's full duration as the position. It then sets nextTriggered before handing over to
     * the callback.
     */
    private void playNext(String from) {
        if (null != callback) {
            LogManager.info(TAG, "handlerPlayNext：" + from);
            position = 0;
            duration = 0;
            cancelProgressSchedule("handlerPlayNext");
            reportPosition(getDuration());
            
            nextTriggered = true;
            callback.onPlayNext();
            callback.onPositionChanged(0);
        }
    }

    /**
     * Requests the position info of the current device.
     */
    private void refreshDevice() {
        if (null != currentDevice) {
            dlnaController.getPositionInfo(currentDevice);
        }
    }

    /**
     * Posts a tick as message 4 only when AppConfig reports the app as hidden. Otherwise the
     * scheduled run does nothing.
     */
    private class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (null == handler) {
                return;
            }

            if (AppConfig.getInstance().isHidden()) {
                handler.sendEmptyMessage(4);
            }
        }
    }
}
