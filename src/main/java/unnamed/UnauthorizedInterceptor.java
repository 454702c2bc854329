package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Handles unauthorized responses (401) by updating the app config and signing the account out.
 */
public class UnauthorizedInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A null response passes through untouched. On 401, the caller still gets the response
        // after sign-out starts.
        if (response != null && response.code() == 401) {
            AppConfig.getInstance().setDebugMode(true);
            AccountLoginGuard.startAccountDeregister();
        }
        return response;
    }
}
