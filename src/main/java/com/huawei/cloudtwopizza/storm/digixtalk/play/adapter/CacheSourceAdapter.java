/*
 * Builds the label for each download-source row. bindItem asks isCached whether the row's file is
 * fully on disk for the current user, then joins a cached prefix, a resource-type word and, when
 * cached, the stored size. isCached also leaves the cache record it found in the cacheEntity
 * field, which bindItem reads right after, so the two steps must stay in that order within one
 * bind. The divider view is hidden only on the last row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SizeFormatter;
import com.huawei.cloudtwopizza.storm.digixtalk.data.account.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class CacheSourceAdapter extends CommonAdapter<MediaPlayInfo.DownloadEntity> {

    private List<MediaPlayInfo.DownloadEntity> entities;
    /**
     * Cache record found by the latest isCached call; every call overwrites it, so it only
     * describes the item currently being bound.
     */
    private SpeechFileCacheEntnty cacheEntity;

    protected CacheSourceAdapter() {
        super(null);
    }

    @Override
    public void bindItem(CommonViewHolder holder, MediaPlayInfo.DownloadEntity item, int position) {
        AccountEntity account = AccountManager.getInstance().getAccount();
        // With no signed-in account an empty user id is passed to the cache lookups.
        String userid = account == null ? "" : account.getUserId();
        StringBuilder builder = new StringBuilder(5);
        boolean isCached = isCached(item, userid);
        if (isCached) {
            builder.append(this.getContext().getResources().getString(2131755873));
        }

        switch (item.getResType()) {
            case 1:
                builder.append(this.getContext().getResources().getString(2131755875));
                break;
            case 2:
                builder.append(this.getContext().getResources().getString(2131755109));
                break;
            default:
                break;
        }

        // The size suffix comes from the record isCached just stored and is appended as
        // "(<formatted total>M)".
        if (isCached && cacheEntity != null) {
            builder.append('(');
            builder.append(SizeFormatter.format(cacheEntity.getTotalSize()));
            builder.append("M)");
        }
        holder.setText(R.id.download_source_tv, builder.toString());
        // Hides the divider under the last row only, e.g. with three items just position 2 hides
        // it.
        if (position == getDataList().size() - 1) {
            holder.setVisibility2(R.id.source_tl, View.GONE);
        } else {
            holder.setVisibility2(R.id.source_tl, View.VISIBLE);
        }
    }

    /**
     * Decides cached status by resource type: type 1 scans the entities list, type 2 looks up the
     * item's own download URL, and any other type reports not cached. A record counts only when
     * its status is 3 and its local file exists.
     */
    private boolean isCached(MediaPlayInfo.DownloadEntity item, String userId) {
        boolean ret = false;
        switch (item.getResType()) {
            case 1:
                // Cleared first so a record from a previously bound row cannot carry over to this
                // one.
                cacheEntity = null;
                if (entities == null) {
                    break;
                }
                Iterator<MediaPlayInfo.DownloadEntity> it = entities.iterator();
                while (it.hasNext()) {
                    MediaPlayInfo.DownloadEntity ent = it.next();

                    // During the type-1 scan cacheEntity keeps the last non-null record found. ret
                    // turns true as soon as the record held at that point has status 3 and an
                    // existing file, and it then stays true.
                    if (AccountManager.getInstance().getCacheDao().findByUrl(ent.getDownloadUrl(), userId) != null) {
                        cacheEntity = AccountManager.getInstance().getCacheDao().findByUrl(ent.getDownloadUrl(), userId);
                    }
                    if (!ret && cacheEntity != null && cacheEntity.getStatus() == 3
                            && new File(cacheEntity.getLocalUrl()).exists()) {
                        ret = true;
                    }
                }
                break;
            case 2:
                cacheEntity = AccountManager.getInstance().getCacheDao().findByUrl(item.getDownloadUrl(), userId);
                if (cacheEntity != null && cacheEntity.getStatus() == 3 && new File(cacheEntity.getLocalUrl()).exists()) {
                    ret = true;
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected int getLayoutId(int type) {
        return 2131492951;
    }
}
