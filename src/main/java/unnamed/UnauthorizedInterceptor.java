package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;

import java.io.IOException;

/**
 * Handles unauthorized responses (401) by updating the app config and signing the account out.
 */
public class UnauthorizedInterceptor implements RequestInterceptor {
    @Override
    public HttpResponse2 intercept(RequestInterceptor.Chain chain) throws IOException {
        HttpResponse2 response = chain.proceed(chain.request());
        // A null response passes through untouched. On 401, the caller still gets the response
        // after sign-out starts.
        if (response != null && response.code() == 401) {
            AppConfig.getInstance().setDebugMode(true);
            AccountLoginGuard.startAccountDeregister();
        }
        return response;
    }
}
