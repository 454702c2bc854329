/*
 * Creates each HTTP service interface from the given HttpServiceFactory on first request and
 * returns the cached instance afterwards.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpServiceFactory;

public class ApiServiceHolder {
  private final HttpServiceFactory httpFactory;
  
  private ConfigService configService;
  
  private AccountService accountService;
  
  public ApiServiceHolder(HttpServiceFactory httpFactory) {
    this.httpFactory = httpFactory;
  }
  
  /**
   * synchronized, so concurrent first calls share one created AccountService.
   */
  public synchronized AccountService getAccountService() {
    if (this.accountService == null)
      this.accountService = this.httpFactory.create(AccountService.class); 
    return this.accountService;
  }
  
  public ConfigService getConfigService() {
    if (this.configService == null)
      this.configService = this.httpFactory.create(ConfigService.class); 
    return this.configService;
  }
}
