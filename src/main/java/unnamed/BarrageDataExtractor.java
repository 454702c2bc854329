/*
 * Fetches barrage items for the current media in pages and passes each one to a DanmuListener.
 * pullIfNeeded sends a request at bufEndOffset once the reader's window reaches it. Each answer
 * moves bufEndOffset on: to the response's end on success, or 30000 past the request offset on
 * failure. start and seek cancel any request in flight, move bufEndOffset to the new position and
 * reopen pulling; stop cancels and closes it. statusLock guards the status and querying flag, and
 * dataLock keeps offset resets apart from response handling.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.DanmuRequestCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.util.List;
import java.util.Locale;

/**
 * 读取弹幕内容，并解析(目前解析交给外面是回调)
 *
 */
public class BarrageDataExtractor {

    private static final int STATUS_EXTRACTOR_START = 1;

    private static final int STATUS_EXTRACTOR_STOP = 2;

    private static final int STATUS_EXTRACTOR_PREPARE = 4;

    private DanmuListener listener;

    /**
     * End of the range already requested; start, seek and both response paths write it, and
     * pullIfNeeded reads it without a lock.
     */
    private volatile long bufEndOffset = 0;

    private MediaPlayInfo mediaPlayInfo;

    /**
     * Pulls are refused in PREPARE and STOP; START and the initial value 0 both allow them.
     */
    private volatile int extractorStatus = 0;

    private DanmuRequestCallback queryRequest;

    private BarrageProxyPresenter presenter;

    private final Object statusLock = new Object();

    private final Object dataLock = new Object();

    /**
     * pullIfNeeded sends no new request while this is set.
     */
    private volatile boolean querying = false;

    public BarrageDataExtractor(DanmuListener listener) {
        this.listener = listener;
        presenter = new BarrageProxyPresenter();
    }


    /**
     * Example: readPos 5000 and length 1000 against bufEndOffset 6000 give 6000 >= 6000, so a
     * request starts at offset 6000; the offset is read again inside the lock.
     */
    public void pullIfNeeded(long readPos, int length) {
        long alreadyReadBufEnd = bufEndOffset;

        if (readPos + length >= alreadyReadBufEnd) {
            synchronized (statusLock) {
                if (querying || (extractorStatus == STATUS_EXTRACTOR_PREPARE || extractorStatus == STATUS_EXTRACTOR_STOP)) {
                    LogManager.info("BarrageDataExtractor", "pull:skip:isQuerying=" + querying + ";extractorStatus=" + extractorStatus);
                    return;
                }
                LogManager.verbose("BarrageDataExtractor", "pull:position(" + readPos + ") + " + length + "  >= bufEndOffset(" + alreadyReadBufEnd + ")");
                queryBarrage(bufEndOffset);
            }
        }
    }

    /**
     * Does nothing until media info is set. The new callback is stored in queryRequest, so start,
     * stop and seek can dispose it.
     */
    private void queryBarrage(final long offset) {

        if (presenter == null || mediaPlayInfo == null) {
            LogManager.verbose("BarrageDataExtractor", "queryBarrageData:Extractor is not start.");
            return;
        }
        BarrageReqEntity requestEntity = new BarrageReqEntity();
        requestEntity.setContentId(mediaPlayInfo.getId());
        requestEntity.setType(mediaPlayInfo.getMediaType());
        requestEntity.setOffset(offset);
        LogManager.info("BarrageDataExtractor", "queryBarrageData queryDanmuListAsync:volumeId=" + mediaPlayInfo.getId() + ";time=" + offset);
        querying = true;
        createQueryCallback();
        presenter.loadBarrage(requestEntity, queryRequest);
    }

    /**
     * 开始弹幕拉取
     *
     * @param pos pos
     */
    public void start(long pos) {

        LogManager.info("BarrageDataExtractor", "start:" + pos);

        // Without media info the call is ignored and the status stays as it was.
        if (mediaPlayInfo == null) {
            LogManager.verbose("BarrageDataExtractor", "start:volumeId is empty.");
            return;
        }
        // PREPARE is set first so pulls and a running delivery loop stop while the request is
        // disposed and the offset moves; START comes back only after bufEndOffset holds pos.
        synchronized (statusLock) {
            extractorStatus = STATUS_EXTRACTOR_PREPARE;
            if (querying) {
                if (!queryRequest.isDisposed()) {
                    LogManager.verbose("BarrageDataExtractor", "start:queryDanmuListReq has been canceled.");
                    queryRequest.dispose();
                    querying = false;
                }
            }
        }

        // Taken under dataLock so the reset cannot interleave with a response being applied in the
        // callback.
        synchronized (dataLock) {
            bufEndOffset = pos;
        }

        synchronized (statusLock) {
            extractorStatus = STATUS_EXTRACTOR_START;
        }
    }

    /**
     * 结束弹幕拉取
     */
    public void stop() {

        LogManager.info("BarrageDataExtractor", "stop.");
        // Unlike start and seek, stop leaves bufEndOffset unchanged and does not reopen pulling.
        synchronized (statusLock) {
            extractorStatus = STATUS_EXTRACTOR_STOP;
            if (queryRequest != null && querying) {
                if (!queryRequest.isDisposed()) {
                    LogManager.verbose("BarrageDataExtractor", "stop:queryDanmuListReq has been canceled.");
                    queryRequest.dispose();
                    querying = false;
                }
            }
        }
    }

    /**
     * seek
     *
     * @param seekPos seekPos
     */
    public void seek(long seekPos) {

        LogManager.info("BarrageDataExtractor", "seek:" + seekPos);

        // Same sequence as start, but without the media info check.
        synchronized (statusLock) {
            extractorStatus = STATUS_EXTRACTOR_PREPARE;
            if (queryRequest != null && querying) {
                if (!queryRequest.isDisposed()) {
                    LogManager.verbose("BarrageDataExtractor", "seek:queryDanmuListReq has been canceled.");
                    queryRequest.dispose();
                    querying = false;
                }
            }
        }
        synchronized (dataLock) {
            this.bufEndOffset = seekPos;
        }
        synchronized (statusLock) {
            extractorStatus = STATUS_EXTRACTOR_START;
        }
    }

    /**
     * 设置媒体播放信息
     *
     * @param mediaPlayInfo mediaPlayInfo
     */
    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {

        this.mediaPlayInfo = mediaPlayInfo;
    }

    /**
     * 处理弹幕请请求成功时的数据
     *
     * @param requestEntity requestEntity
     * @param rspEntity     rspEntity
     */
    private void handleQuerySuccess(BarrageReqEntity requestEntity, DanmuRspEntity rspEntity) {

        LogManager.info("BarrageDataExtractor", "dealQueryDanmuLisSuccess");
        // A null response counts as a failure with code -99, which also advances the offset by
        // 30000.
        if (rspEntity == null) {
            onQueryError(requestEntity, -99);
            LogManager.debug("BarrageDataExtractor", "dealQueryDanmuLisSuccess resp is error");
            return;
        }

        // The offset advances before the list is checked, so an empty page still moves the next
        // pull forward.
        bufEndOffset = rspEntity.getEnd();

        List<Danmu> barrageList = rspEntity.getVidoBarrageList();
        if (ArrayUtils.isEmpty(barrageList)) {
            LogManager.verbose("BarrageDataExtractor", "dealQueryDanmuLisSuccess:resp data is empty.");
            return;
        }
        LogManager.verbose("BarrageDataExtractor", "dealQueryDanmuLisSuccess:size=" + barrageList.size());

        for (Danmu danmuEntity : barrageList) {
            // An item is hot when its tag equals yes in any letter case.
            boolean isHotComment = "yes".equals(danmuEntity.getTag().toLowerCase(Locale.ROOT));
            listener.onDanmu(danmuEntity, isHotComment);
            // Checked after each delivery: once start, seek or stop changes the status, the
            // current item is still delivered and the rest of the page is dropped.
            if (extractorStatus == STATUS_EXTRACTOR_PREPARE || extractorStatus == STATUS_EXTRACTOR_STOP) {
                LogManager.verbose("BarrageDataExtractor", "dealQueryDanmuLisSuccess:extractorStatus=" + extractorStatus);
                break;
            }
        }
        LogManager.verbose("BarrageDataExtractor", "dealQueryDanmuLisSuccess:end");
    }

    /**
     * 请求弹幕失败时的回调
     *
     * @param requestEntity requestEntity
     * @param errorCode     errorCode
     */
    private void onQueryError(BarrageReqEntity requestEntity, int errorCode) {

        // Without the request there is no offset to advance, and the listener is not told either.
        if (requestEntity == null) {
            LogManager.verbose("BarrageDataExtractor", "query event is null;");
            return;
        }
        if (listener != null) {
            listener.onError(errorCode);
        }
        // Skips past the failed window; a request at offset 60000 makes the next pull start at
        // 90000.
        bufEndOffset = requestEntity.getOffset() + 30000L;
    }

    /**
     * createQueryCallback
     */
    private void createQueryCallback() {

        queryRequest = new DanmuRequestCallback() {
            @Override
            public void onBarrageLoaded(BarrageReqEntity requestEntity, DanmuRspEntity rspEntity) {

                try {
                    synchronized (dataLock) {
                        if (mediaPlayInfo == null) {
                            return;
                        }
                        // Drops a response whose type or id no longer matches the current media,
                        // such as one for an earlier item.
                        if (mediaPlayInfo.getMediaType() != requestEntity.getType()
                                || mediaPlayInfo.getId() != requestEntity.getContentId()) {
                            return;
                        }
                        handleQuerySuccess(requestEntity, rspEntity);
                    }
                } finally {
                    // The finally block clears querying on every exit, including the early returns
                    // above.
                    synchronized (statusLock) {
                        querying = false;
                    }
                }
            }

            @Override
            public void onBarrageFailed(BarrageReqEntity requestEntity, int errorCode, String statusMsg) {
                synchronized (dataLock) {
                    onQueryError(requestEntity, errorCode);
                }
                synchronized (statusLock) {
                    querying = false;
                }
            }
        };
    }

    /**
     * 弹幕监听接口
     */
    public interface DanmuListener {

        void onError(int code);

        void onDanmu(Danmu danmu, boolean isHotEntity);
    }
}
