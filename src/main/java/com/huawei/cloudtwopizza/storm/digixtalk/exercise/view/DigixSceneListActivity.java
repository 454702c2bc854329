/*
 * Concrete scene list screen: it supplies the layout and, after the base setup in onCreate, sets
 * the title from the "title_key" extra.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

public class DigixSceneListActivity extends BaseDigixSceneListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateFuncTipStyle();
    }

    private void updateFuncTipStyle() {
        String title = getIntent().getStringExtra("title_key");
        // A null or empty extra falls back to the digix_scene string. This private method is
        // separate from the base class's private method of the same name.
        setTopTitle((TextUtils.isEmpty(title)) ? ResourceUtils.getStringById(R.string.digix_scene) :
                title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_digix_scene_list_layout;
    }

}
