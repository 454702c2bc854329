package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

/**
 * Bound by TalkFragment_ViewBinding; forwards the click to TalkFragment.onViewClicked.
 */
class LogoClickListener extends TalkViewClickListener {
    LogoClickListener(TalkFragment_ViewBinding binding, TalkFragment target) {
        super(target);
    }
}
