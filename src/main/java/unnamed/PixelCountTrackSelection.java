/*
 * An ExoPlayer adaptive track selection that lets a ResolutionSelection controller pin the video
 * track by pixel count (width times height) instead of bandwidth. updateSelectedTrack maps
 * controller level 0 to the narrowest track and levels 1 to 4 to fixed pixel totals. Any other
 * level, a null controller, or level 0 with one track falls back to AdaptiveTrackSelection.
 * useBaseSelection records which path ran, and getSelectedIndex answers from it. When the
 * controller flags a switch, evaluateQueueSize clears the flag, trims queued chunks from the first
 * far-enough chunk whose pixel count differs, and reports a switch time and level back to the
 * controller.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

/**
 * @describe 自定义选择策略---"根据画面像素"有哪些规则或者条件来限定"Resolution class"来选择合适的
 */

public class PixelCountTrackSelection extends AdaptiveTrackSelection {
    private final ResolutionSelection controller;
    /**
     * This initializer runs after the superclass constructor but before useBaseSelection is
     * assigned. The override therefore returns this field's own default, so the field starts at 0.
     */
    private int selectedIndex = getSelectedIndex();
    private boolean useBaseSelection;
    /**
     * Stays 1 until the first onPlaybackSpeed call.
     */
    private float speed = 1f;
    private final Clock clock;
    /**
     * This is the minimum playout time ahead of the position that a chunk must lie before it may
     * be discarded. With the factory's 25000 ms it is 25,000,000 µs.
     */
    private final long durationUs;

    public PixelCountTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter
            bandwidthMeter, long minDurationForQualityIncreaseMs, long
            maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, float
            bandwidthFraction, float bufferedFractionToLiveEdgeForQualityIncrease, long
            minTimeBetweenBufferReevaluationMs, Clock clock, ResolutionSelection controller) {
        super(group, tracks, TrackSelection.TYPE_UNSET, bandwidthMeter, minDurationForQualityIncreaseMs,
                maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, bandwidthFraction,
                bufferedFractionToLiveEdgeForQualityIncrease, Collections.emptyList(), clock);
        this.controller = controller;
        this.clock = clock;
        this.durationUs = minDurationToRetainAfterDiscardMs * 1000L;
    }

    /**
     * Returns the number of queued chunks to keep. That is the queue size when even the last chunk
     * starts within durationUs of positionUs. Otherwise it is the index of the first chunk
     * starting at least durationUs ahead whose pixel count differs from controller.getBitrate(),
     * or the size if none differs. Offsets are converted to playout time at the current speed: at
     * speed 2, a chunk 40 s ahead counts as 20 s and is kept.
     */
    private int findFirstMismatchIndex(long positionUs, long nowMs, List<? extends
            MediaChunk> queue) {
        // An empty queue yields 0, which evaluateQueueSize handles without calling
        // getSwitchTimeUs.
        if (queue.isEmpty()) {
            return 0;
        }
        int size = queue.size();
        MediaChunk lastChunk = queue.get(size - 1);
        long l = lastChunk.startTimeUs - positionUs;
        if (Util.getPlayoutDurationForMediaDuration(l, this.speed) < this.durationUs) {
            return size;
        }
        for (int i = 0; i < size; i++) {
            MediaChunk timedChunk = queue.get(i);
            long timeUs = timedChunk.startTimeUs - positionUs;
            long any = Util.getPlayoutDurationForMediaDuration(timeUs, this.speed);
            if (any >= this.durationUs) {
                Format format = timedChunk.trackFormat;
                if (format.width * format.height != controller.getBitrate()) {
                    return i;
                }
            }
        }
        return size;
    }

    // Returns the end time of the nearest chunk before index (or chunk 0 when index is 0) whose pixel count differs
    // from the target; otherwise the start time of the chunk at index.
    private long getSwitchTimeUs(List<? extends MediaChunk> queue, int index) {
        // An index at or past the end means nothing is discarded, so the switch lands at the end
        // of the last chunk.
        if (index >= queue.size()) {
            return queue.get(queue.size() - 1).endTimeUs;
        }
        // search backward for a mismatch.
        for (int i = Math.max(index - 1, 0); i >= 0; i--) {
            if (queue.get(i).trackFormat.width * queue.get(i).trackFormat.height != controller.getBitrate()) {
                return queue.get(i).endTimeUs;
            }
        }
        // no mismatch found, use this one.
        return queue.get(index).startTimeUs;
    }

    private void selectBaseTrack(long playoutBufferedDurationBeforeLastChunkUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] chunkIterators) {
        super.updateSelectedTrack(playoutBufferedDurationBeforeLastChunkUs, bufferedDurationUs, availableDurationUs, queue, chunkIterators);
        // The flag is set so that getSelectedIndex reports the base class's choice rather than the
        // stale selectedIndex.
        useBaseSelection = true;
    }

    /**
     * Picks the first track whose width times height equals the target exactly. If no track
     * matches, selectedIndex keeps its previous value.
     */
    private void selectIndexForPixels(int rejuvenatedResolution) {
        for (int i = 0; i < tracks.length; i++) {
            Format format = getFormat(i);
            if (format.width * format.height == rejuvenatedResolution) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public int evaluateQueueSize(long playoutBufferedDurationBeforeLastChunkUs, List<? extends MediaChunk> queue) {
        // The switching flag is consumed here, so each switch request trims the queue at most
        // once.
        if (controller != null && controller.isSwitching()) {
            final long nowMs = clock.elapsedRealtime();
            controller.setSwitching(false);

            int index = findFirstMismatchIndex(playoutBufferedDurationBeforeLastChunkUs, nowMs,
                    queue);

            // When even the first chunk mismatches, the switch time is still reported, and index
            // is raised to 1 so that the first chunk is always kept. An empty queue reports
            // playoutBufferedDurationBeforeLastChunkUs as the time instead.
            if (index == 0) {
                if (queue.size() > 0) {
                    long time = getSwitchTimeUs(queue, index);
                    controller.dispatchEvent(time, controller.getLevel());
                    index++;
                } else {
                    controller.dispatchEvent(playoutBufferedDurationBeforeLastChunkUs, controller
                            .getLevel());
                }
            } else {
                long time = getSwitchTimeUs(queue, index);
                controller.dispatchEvent(time, controller.getLevel());
            }
            // return value is the number of chunks to keep in the queue.
            return index;
        }
        // Without a pending switch, every queued chunk is kept and the base class's own queue
        // evaluation is not used.
        return queue.size();
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
        super.onPlaybackSpeed(playbackSpeed);
        // The stored speed is what findFirstMismatchIndex uses to turn media offsets into playout
        // time.
        speed = playbackSpeed;
    }

    @Override
    public void updateSelectedTrack(long playoutBufferedDurationBeforeLastChunkUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] chunkIterators) {
        getSelectedIndex();
        if (controller == null) {
            selectBaseTrack(playoutBufferedDurationBeforeLastChunkUs, bufferedDurationUs, availableDurationUs, queue, chunkIterators);
            return;
        }
        Format format;
        int rejuvenatedResolution;
        // Any level outside 0 to 4 leaves the choice to the base class's bandwidth logic.
        switch (controller.getLevel()) {
            case 0: {
				// select the track with the smallest width.
				if (tracks.length <= 1 ) {
					selectBaseTrack(playoutBufferedDurationBeforeLastChunkUs, bufferedDurationUs, availableDurationUs, queue, chunkIterators);
					return;
				} 
                format = getFormat(0);
				int maxResolutionTrackIndex = 0;
				for (int i = 1; i < tracks.length ; i++) {
					final Format loopFormat = getFormat(i);
					// With positive heights, this holds exactly when the current best is wider
					// than the loop track, so the narrowest track wins and ties keep the earlier
					// one. For widths 1920, 1280 and 640, index 2 is selected.
					if (format.width * loopFormat.height > loopFormat.width * loopFormat.height) {
						format = loopFormat;
						maxResolutionTrackIndex = i;
					}
				} 
				selectedIndex = maxResolutionTrackIndex;
                break;
            }
            case 1: {
                rejuvenatedResolution = 921600;
                selectIndexForPixels(rejuvenatedResolution);
                break;
            } case 2: {
                rejuvenatedResolution = 409920;
                selectIndexForPixels(rejuvenatedResolution);
                break;
            } case 3: {
                rejuvenatedResolution = 2073600;
                selectIndexForPixels(rejuvenatedResolution);
                break;
            } case 4: {
                rejuvenatedResolution =
                        2116800;
                selectIndexForPixels(rejuvenatedResolution);
                break;
            } default: {
                selectBaseTrack(playoutBufferedDurationBeforeLastChunkUs, bufferedDurationUs, availableDurationUs, queue, chunkIterators);
                return;
            }
        }
        int tmpIndx = selectedIndex;
        // From here on getSelectedIndex returns selectedIndex until a later update falls back to
        // the base selection.
        useBaseSelection = false;
    }

    @Override
    public int getSelectedIndex() {
        return useBaseSelection ? super.getSelectedIndex() : selectedIndex;
    }

    /**
     * Factory for {@link PixelCountTrackSelection}s.
     */
    public static class TrackSelectionFactory implements ExoTrackSelection.Factory {
        private ResolutionSelection controller;

        public TrackSelectionFactory(ResolutionSelection controller) {
            this.controller = controller;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            // Slots whose definition is null or has no tracks stay null in the returned array.
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i] != null && definitions[i].tracks.length > 0) {
                    selections[i] = createTrackSelection(definitions[i].group, bandwidthMeter, definitions[i].tracks);
                }
            }
            return selections;
        }

        private ExoTrackSelection createTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter, int... tracks) {
            // In order, the arguments are the minimum duration for a quality increase (10 s), the
            // maximum duration for a decrease (25 s), the minimum duration to retain after a
            // discard (25 s), the bandwidth fraction, the buffered fraction to the live edge, and
            // a 2 s minimum between buffer re-evaluations. Every selection shares the factory's
            // controller.
            return new PixelCountTrackSelection(group, tracks, bandwidthMeter,
                    10000L,
                    25000L,
                    25000L,
                    0.75F,
                    0.75F,
                    2000L,
                    Clock.DEFAULT, controller);
        }
    }
}
