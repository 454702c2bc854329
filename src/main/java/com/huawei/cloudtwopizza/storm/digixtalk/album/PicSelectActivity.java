/*
 * Lets the user pick album images in a three-column grid and returns the chosen file paths to the
 * caller. handleIntent reads any preselected paths and the pick limit, builds an AlbumAdapter
 * around that same path list, and then asks for storage permission. AlbumPresenter loads the album
 * only after the permission is granted, and the result arrives in onAlbumDataLoaded. The adapter
 * reports selection changes and the limit through SelectionCallback, which keeps the counter text
 * current. The confirm button returns the adapter's list with result code 1201, and onDestroy
 * clears the shared AlbumDataHolder.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.adapter.AlbumAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.album.comparator.ImageInfoComparator;
import com.huawei.cloudtwopizza.storm.digixtalk.album.view.AlbumView;
import com.huawei.cloudtwopizza.storm.digixtalk.album.callback.SelectionCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumFolderInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumViewData;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.album.presenter.AlbumPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.PermissionBaseActivity;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Description PicSelectActivity
 *
 */
public class PicSelectActivity extends PermissionBaseActivity implements AlbumView, SelectionCallback {
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    private AlbumPresenter presenter;
    private TextView selectedCountView;
    private TextView hintView;

    private int maxSelectCount;

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        super.handleIntent(savedInstanceState, intent);
        SafeIntent intentNew = new SafeIntent(getIntent());
        ArrayList<String> selectedPaths = intentNew.getStringArrayListExtra("data_selected_pic");
        // A missing extra becomes an empty list, so neither the adapter nor the counter text ever
        // receives null.
        if (null == selectedPaths) {
            selectedPaths = new ArrayList<>();
        }
        // Without a count extra, the limit is the number of preselected paths, or 1 when there are
        // none; for example, 3 preselected paths allow 3 picks and no preselection allows 1.
        maxSelectCount = intentNew.getIntExtra("data_select_pic_count",
                selectedPaths.size() > 0 ? selectedPaths.size() : 1);
        // The adapter keeps and changes this very list, so later calls to getSelectedPaths see
        // every toggle.
        adapter = new AlbumAdapter(this, selectedPaths, this, maxSelectCount);
        setupRecyclerView(adapter);
        int selectedCount = selectedPaths.size();
        selectedCountView.setText(getResources().getQuantityString(R.plurals.album_select_count,
                selectedCount, selectedCount));

        String sourceStr = getString(R.string.feed_back_pic_hint);
        // The hint format receives the fixed arguments 4 and 2, and Locale.ROOT keeps the digit
        // formatting independent of the device locale.
        String finalStr = String.format(Locale.ROOT, sourceStr, 4, 2);
        hintView.setText(finalStr);

        presenter = new AlbumPresenter(this);
        // The album load is deferred until onPermissionGranted; 2001 is the request code used for
        // this permission request.
        getPermissionHelper().requestPermissions(this, 2001, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // The grant callback does not look at requestCode, so any granted request starts the album
        // load.
        presenter.loadAlbum(getSupportLoaderManager());
    }

    @Override
    public int getLayoutId() {
        setStatusBarLight(Color.WHITE, true);
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.album_a_pic_recycle_view);
        selectedCountView = findViewById(R.id.album_a_pic_selected_count);
        hintView = findViewById(R.id.album_a_pic_permit_hint);

        ImageView ivBack = findViewById(R.id.back_imageview);
        ImageView confirmSelect = findViewById(R.id.confirm_tv);
        ivBack.setOnClickListener(createClickListener());
        confirmSelect.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_imageview) {
            finish();
        } else if (viewId == R.id.confirm_tv) {
            // The adapter's live list goes back under the same "data_selected_pic" key used for
            // input, so a caller can feed the result back in as a preselection.
            ArrayList<String> selectedPaths = adapter.getSelectedPaths();
            Intent pathIntent = new Intent();
            pathIntent.putExtra("data_selected_pic", selectedPaths);
            setResult(1201, pathIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared holder that GalleryActivity also reads its images from.
        AlbumDataHolder.getInstance().clear();
    }

    @Override
    public void onSelectionChanged() {
        ArrayList<String> selectedPaths = adapter.getSelectedPaths();
        if (selectedPaths != null) {
            int selectedCount = selectedPaths.size();
            selectedCountView.setText(getResources().getQuantityString(
                    R.plurals.album_select_count, selectedCount, selectedCount));
        }
    }

    @Override
    public void onSelectLimitReached() {
        String text = getString(R.string.album_select_max_tip, maxSelectCount);
        ToastUtils.showToast(text);
    }

    private void setupRecyclerView(AlbumAdapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int marginMin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        DefaultItemDecoration decoration = new DefaultItemDecoration(space, 0, marginMin);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Taps on grid items go to a SelectionListener that holds both this activity and the
        // adapter.
        adapter.setOnItemClickListener(new SelectionListener(this, adapter));
    }

    @Override
    public void onAlbumDataLoaded(AlbumViewData data) {
        if (data == null) {
            return;
        }

        // Drop the "launch" folder and remove its images from the first folder's list
        List<AlbumFolderInfo> infoList = data.getAlbumFolderInfoList();
        // The break right after infoList.remove must stay, because calling next() again after
        // removing through the list rather than the iterator throws
        // ConcurrentModificationException on fail-fast lists such as ArrayList.
        Iterator iterator = infoList.iterator();
        AlbumFolderInfo info;
        while (iterator.hasNext()) {
            info = (AlbumFolderInfo) iterator.next();
            if ("launch".equals(info.getFolderName())) {
                infoList.remove(info);
                List<ImageInfo> launchImgList = info.getImageInfoList();
                // Folder 0 is treated as the folder holding all images; removeAll drops every
                // entry that equals one in the launch folder, so this depends on ImageInfo
                // equality.
                List<ImageInfo> allImgList = data.getAlbumFolderInfoList().get(0).getImageInfoList();
                allImgList.removeAll(launchImgList);
                break;
            }
        }

        // Only the images of folder 0 are shown, sorted with ImageInfoComparator; the folder list
        // must hold at least one folder because get(0) is not guarded.
        List<ImageInfo> imageList = data.getAlbumFolderInfoList().get(0).getImageInfoList();
        Collections.sort(imageList, new ImageInfoComparator());
        adapter.updateItems(imageList, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        ToastUtils.showToast(R.string.album_permission_denied);
    }

    protected boolean useDefaultTitle() {
        return false;
    }
}
