package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsHandler;

public class PlayJsHandler implements JsHandler{

    @Override
    public Object handle(String functionName, String data) {
        // Only "play" is handled; other names are ignored. The result is always null.
        switch (functionName){
            case "play":
                // The listener is optional until setListener supplies one.
                if (listener !=null){
                    listener.onPlay();
                }
                break;
        }
        return null;
    }

    @Override
    public void handle(String functionName, String data, JsBridge.Callback callback) {

    }
    private PlayListener listener;



    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public interface PlayListener{
        void onPlay();
    }


}
