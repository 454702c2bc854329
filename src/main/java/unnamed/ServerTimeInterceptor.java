/*
 * OkHttp interceptor that adds client headers to each request and times the round trip with the
 * monotonic elapsed-realtime clock. The headers cover app code, restricted mode, channel, client
 * type, brand and version. After the response returns, the server's serverTime header is passed to
 * TimeSyncUtils. This happens only when the status is 200 and this call's round trip is the
 * shortest seen so far. The sync therefore uses the reply that spent the least time in transit.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ChannelUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServerTimeInterceptor implements Interceptor {

    /**
     * Shortest round trip so far of a 200 response, in milliseconds. Starting at Long.MAX_VALUE
     * lets the first measured 200 response qualify.
     */
    private long lastRoundTrip = Long.MAX_VALUE;

    /**
     * Synchronized, because concurrent calls read and update lastRoundTrip.
     */
    private synchronized void recordServerTime(long roundTrip, Response response) {
        if(roundTrip >= lastRoundTrip ) {
            return;
        }

        if(response.code() == HttpURLConnection.HTTP_OK) {
            // Updated before the header is checked, so a fast 200 with a missing or unparsable
            // serverTime still tightens the limit. For example, after 120 ms, an 80 ms response
            // makes only trips under 80 ms eligible.
            lastRoundTrip = roundTrip;
            String serverTime = response.header("serverTime");
            if(TextUtils.isEmpty(serverTime)){
                return;
            }

            long value;
            try {
                value = Long.parseLong(serverTime);
            }catch(NumberFormatException ignored){
                return;
            }
            TimeSyncUtils.getInstance().syncTime(value);
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = SystemClock.elapsedRealtime();
        Request.Builder builder = chain.request().newBuilder();

        builder.header("appCode", ChannelUtil.getChannelType());
        // Sends 2 when AccountLoginGuard reports restricted mode, otherwise 0.
        builder.header("kidsmode", AccountLoginGuard.isRestricted() ? "2" : "0");
        builder.header("channel", ChannelUtil.getChannelName());
        builder.header("clientType", "1");
        builder.header("mobileTerminal", Build.BRAND);
        builder.header("version", Long.toString(AppUtils.getVersionCode()));
        builder.header("versionName", AppUtils.getVersionName());
        Response response = chain.proceed(builder.build());
        // The time includes the whole rest of the chain, but not the building of these headers.
        recordServerTime(SystemClock.elapsedRealtime() - start, response);
        return response;
    }
}
