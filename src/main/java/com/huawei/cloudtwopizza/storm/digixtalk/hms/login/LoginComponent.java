package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

/**
 * Where screens register to hear of account changes.
 */
public interface LoginComponent {
    void register(LoginAware aware);

    void unregister(LoginAware aware);
}
