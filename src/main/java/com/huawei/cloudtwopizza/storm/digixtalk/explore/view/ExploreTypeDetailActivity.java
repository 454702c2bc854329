/*
 * Category screen built from two fragments: the category list in fl_classify and the selected
 * category's videos in fl_content. handleIntent adds both fragments and passes the category list
 * and the starting id from the intent to the list fragment. When that fragment reports a selection
 * with event 2, handleResult forwards the id to the detail fragment, which reloads.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;

/**
 * 探索某个类别Activity
 *
 */
public class ExploreTypeDetailActivity extends BaseActivity {
    private ClassifyListFragment classifyListFragment;

    private ClassifyDetailFragment classifyDetailFragment;

    private void updateFuncTipStyle() {
        CommonTopTitle topTitle = findViewById(R.id.ctt_title);
        topTitle.setLeftTitle(ResourceUtils.getStringById(R.string.classification));
        topTitle.setOnClickListener(createClickListener());
    }

    /**
     * Keeps only ExploreTypeEntity elements and drops any other Parcelable; an empty array gives
     * the immutable Collections.emptyList().
     */
    private List<ExploreTypeEntity> parseTypeList(Parcelable[] array) {
        if (ArrayUtils.isEmpty(array)) {
            return Collections.emptyList();
        }

        ArrayList<ExploreTypeEntity> list = new ArrayList<>();

        for (Parcelable parcelable : array) {
            if (parcelable instanceof ExploreTypeEntity) {
                list.add((ExploreTypeEntity) parcelable);
            }
        }

        return list;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
        classifyListFragment = new ClassifyListFragment();
        classifyDetailFragment = new ClassifyDetailFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_classify, classifyListFragment, "ClassifyListFragment");
        transaction.replace(R.id.fl_content, classifyDetailFragment, "ClassifyDetailFragment");
        // The commit runs asynchronously and does not throw if state was already saved. The
        // fragments' views are not built at this point, so the setters below only store their
        // values for ClassifyListFragment.initView.
        transaction.commitAllowingStateLoss();

        ExploreTypeEntity type = new SafeIntent(getIntent()).getParcelableExtra("key_type_data");
        Parcelable[] typeArray = safeIntent.getParcelableArrayExtra("key_classify_list");

        classifyListFragment.setTypeList(parseTypeList(typeArray));

        // With no type passed, id 0 is used, which leads the list fragment to select its first row
        // unless a row has id 0.
        if (type == null) {
            classifyListFragment.setTypeId(0);
        } else {
            classifyListFragment.setTypeId(type.getId());
        }
    }

    @Override
    public boolean handleResult(Fragment fragment, int eventId, Object args) {
        // Only event 2 from the list fragment is handled here; every other event goes to the base
        // class.
        if (fragment != classifyListFragment || eventId != 2) {
            return super.handleResult(fragment, eventId, args);
        }

        // Arguments of any other type are consumed without touching the detail fragment.
        if (!(args instanceof Integer)) {
            return true;
        }

        int typeId = (int) args;

        if (classifyDetailFragment != null) {
            classifyDetailFragment.setTypeId(typeId);
        }

        return true;
    }

    @Override
    public int getLayoutId() {
        // Applies the light status bar style as a side effect of supplying the layout.
        StatusBarUtils.setLightBarStyle(this);
        return R.layout.activity_explore_type_detail;
    }

    @Override
    public void initView() {
        updateFuncTipStyle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }
}
