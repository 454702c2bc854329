/*
 * Runs DLNA/UPnP control actions as deferred RxJava flows. Each public method builds a Flowable
 * seeded with one empty string. Its flatMap makes the blocking DlnaUtils or DlnaClient call and
 * packs the outcome into an HttpResponse, with result code 200 on success or 400 on failure. The
 * method then hands the flow to the inherited request method, with an action string and an
 * HttpResultObserver built for that action. The device work happens only when request subscribes
 * to the flow, not when the public method is called.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import org.cybergarage.upnp.Device;
import io.reactivex.Flowable;

/**
 * DlnaPresenter, runs the Dlna/Upnp actions.
 * The data returned by Dlna is encapsulated in a Response and passed to the observer of the action.
 */
public class AirPresenter extends HttpPresenter2 {

    /**
     * The callback is only handed to the superclass; this class keeps no state of its own.
     */
    public AirPresenter(ResultCallback4 resultCallback4) {
        super(resultCallback4);
    }

    /**
     * Asks the device for its playback position and returns the DLNA string as the response data,
     * so a 400 response still carries whatever came back, possibly empty or null.
     */
    public void getPositionInfo(Device device) {
        String action = "action_upnp_air_get_position_info";

        // Flowable.just("") only supplies a trigger: its value is ignored and the lambda runs once
        // per subscription, so nothing touches the device until request subscribes.
        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    String info = DlnaUtils.getPositionInfo(device);
                    // A null or empty info string counts as failure, so an empty reply gives ret
                    // false and code 400.
                    boolean ret = !TextUtils.isEmpty(info);
                    LogManager.info("DlnaPresenter", "airSeek:airGetPositionInfo result is " + ret);

                    response.setResultCode(ret ? 200 : 400);
                    response.setData(info);
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    /**
     * The position goes straight to DlnaUtils with no range check here; only the boolean from the
     * device decides between 200 and 400.
     */
    public void seek(Device device, long position) {
        String action = "action_upnp_air_seek";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    boolean ret = DlnaUtils.seek(device, position);
                    LogManager.info("DlnaPresenter", "airSeek:seek result is " + ret);

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    /**
     * Loads url onto the device and starts playback, then optionally seeks; the response code
     * reflects only whether both setAvTransportUri and play succeeded.
     */
    public void startAir(Device device, String url, long position) {
        String action = "action_upnp_air_start";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    boolean success = false;

                    // Prefers a cached encrypted form of the URL; when the cache returns null or
                    // empty, the plain url is sent instead.
                    String encryptedUrl = UrlEncryptionCache.getInstance().getEncryptedUrl(url);
                    String playUrl = !TextUtils.isEmpty(encryptedUrl) ? encryptedUrl : url;

                    boolean ret = DlnaUtils.setAvTransportUri(device, playUrl);
                    LogManager.info("DlnaPresenter", "airStart:avTransport result is " + ret);
                    // Play is tried only after the transport URI was accepted; if
                    // setAvTransportUri fails, success stays false and the response is 400 without
                    // any play call.
                    if (ret) {
                        success = DlnaUtils.play(device);
                        LogManager.info("DlnaPresenter", "airStart:play result is " + success);
                        // A position of 0 or below starts from the beginning: position 0 sends no
                        // seek, while position 30000 sends a seek after play returns true.
                        if (success && position > 0) {
                            // the seek result does not change the result code
                            boolean seeked = DlnaUtils.seek(device, position);
                            LogManager.info("DlnaPresenter", "airStart:seek result is " + seeked);
                        }
                    }

                    HttpResponse<String> response = new HttpResponse<>();
                    response.setResultCode(success ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    /**
     * Returns false for "action_upnp_stop" whatever the superclass would answer, because the &&
     * short-circuits; every other action is decided by the superclass check.
     */
    @Override
    protected boolean isRequestAllowed(String action) {
        return !StringUtils.equalsNullSafe(action, "action_upnp_stop") && super.isRequestAllowed(action);
    }

    public void pause(Device device) {
        String action = "action_upnp_air_pause";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    boolean ret = DlnaUtils.pause(device);
                    LogManager.info("DlnaPresenter", "airPause:pause result is " + ret);

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    public void play(Device device) {
        String action = "action_upnp_air_play";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    boolean ret = DlnaUtils.play(device);
                    LogManager.info("DlnaPresenter", "airPlay:play result is " + ret);

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    public void stop(Device device) {
        String action = "action_upnp_air_stop";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    boolean ret = DlnaUtils.stop(device);
                    LogManager.info("DlnaPresenter", "airStop:stop result is " + ret);

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    /**
     * Subscribes through the shared DlnaClient singleton, so no device argument is needed; the
     * boolean result maps to 200 or 400.
     */
    public void subscribe() {
        String action = "action_upnp_subscribe";

        Flowable flow = Flowable.just("").flatMap(input -> {
                HttpResponse<String> response = new HttpResponse<>();

                boolean ret = DlnaClient.getInstance().subscribe();
                LogManager.info("DlnaPresenter", "upnpSbscribe result is " + ret);

                response.setResultCode(ret ? 200 : 400);
                response.setData("");
                return Flowable.just(response);
            });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    public void search() {
        String action = "action_upnp_search";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    DlnaClient.getInstance().search();

                    // The return value of search is not checked, so once search returns, this
                    // action always reports code 200.
                    response.setResultCode(200);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    public void startUpnp() {
        String action = "action_upnp_start";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    boolean ret = DlnaClient.getInstance().start();
                    LogManager.info("DlnaPresenter", "upnpStart result is " + ret);

                    // Search is issued even when start returned false, and the result code
                    // reflects only start, so a failed start still yields 400 after searching.
                    DlnaClient.getInstance().search();

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }

    public void stopUpnp() {
        String action = "action_upnp_stop";

        Flowable flow = Flowable.just("")
                .flatMap(input -> {
                    HttpResponse<String> response = new HttpResponse<>();

                    // Unlike the other actions, this result is not logged; it only sets 200 or
                    // 400.
                    boolean ret = DlnaClient.getInstance().stop();

                    response.setResultCode(ret ? 200 : 400);
                    response.setData("");
                    return Flowable.just(response);
                });
        request(action, flow, new HttpResultObserver(this, action, "", false));
    }
}
