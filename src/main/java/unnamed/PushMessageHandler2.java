package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a push data message into a stored message and tells the message list to reload.
 */
public final class PushMessageHandler2 {
    private PushMessageHandler2() {
    }

    /**
     * The payload is either nested as msgContent.data.data (msgContent.data being a JSON string
     * itself) or given directly as data.
     *
     * @param message the push message's data string
     */
    public static void handleMessage(String message) {
        MessageEntity entity;
        try {
            JSONObject object = new JSONObject(message);
            String json;
            if (object.has("msgContent")) {
                json = new JSONObject(object.getJSONObject("msgContent").getString("data")).optString("data");
            } else {
                json = object.optString("data");
            }
            entity = new Gson().fromJson(json, MessageEntity.class);
        } catch (JSONException | JsonParseException e) {
            LogManager.error("PushMessageHandler", "Bad push message.", e);
            return;
        }
        if (entity == null) {
            LogManager.warn("PushMessageHandler", "MessageEntity is null");
            return;
        }
        // A user id of "0" addresses everyone: it becomes the current user's id, or "default"
        // when nobody is logged in.
        if ("0".equals(entity.getUserId())) {
            String userId = AccountManager.getInstance().getStateSnapshot().getUserId();
            entity.setUserId(StringUtils.isEmpty(userId) ? "default" : userId);
        }
        DatabaseHelper.getDatabase().messageDao().saveMessage(entity);
        EventBus.getDefault().post(new EventBusEntity(1));
    }
}
