/*
 * Defines a buffering pipeline that is driven through start, prepare, pause, mute, clear and
 * release, is fed by a DanmakuCallback source, and reports items to a PacketListener. Its nested
 * BufferState keeps per-type counts, pending counts, timing and byte positions. It also holds a
 * packet queue that producers fill with enqueue and consumers take whole with drainQueue; the
 * queue is guarded by the BufferState's own monitor.
 */
package unnamed;

public interface BufferPipeline {
    void start();
    void setDataSource(DanmakuCallback provider);

    interface PacketListener {
        void onPacket(TimedItem pkt);
    }
    void setListener(PacketListener listener);
    void prepare(OverlayItem block, BaseDanmaku config, long lastIndex, BufferState state);
    void setPaused(boolean paused);
    void setMuted(boolean muted);
    void clear();
    void release();

    class BufferState {

        /**
         * drainQueue replaces this queue rather than emptying it, so the caller owns the queue it
         * gets back.
         */
        private BaseDanmaku packetQueue;

        public int errorCode;
        public boolean seeking;
        public TimedItem format;
        public DeltaTracker timeline;

        public int lastIndex;
        public long startTime, duration, endTime;

        public int dataCount;
        public int videoCount;
        public int audioCount;
        public int subtitleCount;
        public int textCount;

        public int pendingCount;
        public int lastPendingCount;

        private boolean clearing;

        /**
         * Copies counts, times, seeking and byte positions; errorCode, format, timeline,
         * lastIndex, finished and the queue keep their own values. A null argument changes
         * nothing.
         */
        public void copyFrom(BufferState bts) {
            if (bts == null) {
                return;
            }
            lastPendingCount = bts.lastPendingCount;
            dataCount = bts.dataCount;
            videoCount = bts.videoCount;
            audioCount = bts.audioCount;
            subtitleCount = bts.subtitleCount;
            textCount = bts.textCount;
            pendingCount = bts.pendingCount;
            startTime = bts.startTime;
            duration = bts.duration;
            endTime = bts.endTime;
            seeking = bts.seeking;
            bytesLoaded = bts.bytesLoaded;
            readPosition = bts.readPosition;
            writePosition = bts.writePosition;
        }

        public long bytesLoaded;
        public long readPosition, writePosition;

        public BufferState() {
            timeline = new DeltaTracker();
            packetQueue = new SortedCache(4);
        }

        public boolean finished;

        public void reset() {
            // Clears times, pending and type counts, bytesLoaded, seeking and the queue;
            // readPosition, writePosition, errorCode and finished are left as they are.
            startTime = duration = endTime = 0;

            // reset pending stats
            lastPendingCount = pendingCount;
            // pendingCount was copied into lastPendingCount just above before being zeroed, so the
            // previous round's value can still be read.
            pendingCount = 0;
            bytesLoaded = 0;

            // reset total counts
            videoCount = audioCount = subtitleCount = textCount = dataCount = 0;

            seeking = false;

            synchronized (this){
                packetQueue.clear();
            }
        }

        public int addPending(int count) {
            pendingCount += count;
            return pendingCount;
        }

        // counts per item type
        public int addCount(int type, int count) {
            // Type codes 1, 4, 5, 6 and 7 pick data, subtitle, audio, video and text; any other
            // code changes nothing and returns 0. Example: addCount(5, 2) with audioCount 3
            // returns 5.
            switch (type) {
                case 1:
                    dataCount += count;
                    return dataCount;
                case 4:
                    subtitleCount += count;
                    return subtitleCount;
                case 6:
                    videoCount += count;
                    return videoCount;
                case 5:
                    audioCount += count;
                    return audioCount;
                case 7:
                    textCount += count;
                    return textCount;
            }
            return 0;
        }

        public BaseDanmaku drainQueue() {
            // enqueue skips packets while clearing is set.
            clearing = true;
            BaseDanmaku result;
            synchronized (this) {
                result = packetQueue;
                packetQueue = new SortedCache(4);
            }
            clearing = false;
            return result;
        }

        public void enqueue(TimedItem pkt) {
            synchronized (this) {
                if (!clearing) {
                    packetQueue.add(pkt);
                }
            }
        }
    }
}
