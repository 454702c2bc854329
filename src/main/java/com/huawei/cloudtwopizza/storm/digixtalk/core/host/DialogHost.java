package com.huawei.cloudtwopizza.storm.digixtalk.core.host;

import androidx.fragment.app.Fragment;

/**
 * An activity that hosts base fragments and dialogs: it is told when one attaches or detaches and
 * receives the events they dispatch.
 */
public interface DialogHost {
    void attach(Fragment fragment);

    void detach(Fragment fragment);

    /**
     * Returns true when the host handled the event.
     */
    boolean dispatchEvent(Fragment fragment, int id, Object data);
}
