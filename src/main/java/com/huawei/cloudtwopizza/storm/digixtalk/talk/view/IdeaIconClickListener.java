package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

/**
 * Bound by TalkFragment_ViewBinding; forwards the click to TalkFragment.onViewClicked.
 */
class IdeaIconClickListener extends TalkViewClickListener {
    IdeaIconClickListener(TalkFragment_ViewBinding binding, TalkFragment target) {
        super(target);
    }
}
