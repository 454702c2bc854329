/*
 * JS bridge service that forwards a "play" call from web code to a registered listener; other
 * function names and all async calls do nothing, and the sync call returns null.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsService;

public class PlayJsHandler implements JsService{

    @Override
    public Object callService(String functionName, String data) {
        switch (functionName){
            case "play":
                // With no listener set, "play" is silently ignored; the data argument is never
                // read.
                if (listener !=null){
                    listener.onPlay();
                }
                break;
        }
        return null;
    }

    @Override
    public void callServiceAsync(String functionName, String data, JsBridge.Responder callback) {

    }
    private PlayListener listener;



    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public interface PlayListener{
        void onPlay();
    }


}
