/*
 * Keeps a collection (cache) of timed items and, on each draw, hands the ones inside a window
 * around the displayer's current time to a BufferPipeline, which fills the shared renderState that
 * draws return. pause builds the cache from the ImageRequestBuilder given to setRenderer, and
 * setListener then adds single items. setPosition, setBufferLength and setRange each move the time
 * offset. lastStart and lastEnd remember the last window, so its lookup is reused until the time
 * leaves it. Config changes reach handleOption only after start registers filterCallback, and each
 * change ends with callback.onComplete.
 */
package unnamed;

import android.graphics.Canvas;

public class DanmakuRenderer implements PlayerController {
  protected final DrawingSurface drawingCanvas;
  protected final ImageConfig drawingContext;
  protected BaseDanmaku cache;
  /**
   * One state object is reused by every draw, so callers get the same instance back and the next
   * draw overwrites it.
   */
  private final BufferPipeline.BufferState renderState = new BufferPipeline.BufferState();
  /**
   * Items inside the current window. They are replaced when the window is looked up again, and
   * kept when that lookup returns null.
   */
  private BaseDanmaku pendingCache = new SortedCache(4);
  protected boolean cleared;
  PlayerController.Callback callback;
  private BaseDanmaku pending;
  /**
   * Item with the latest time seen. When it has timed out during a seeking draw, callback.onStop
   * fires once and the field is cleared.
   */
  private TimedItem lastDanmaku;
  /**
   * Set by resume to let one draw through while forceDraw is on.
   */
  private boolean skipNextDraw;
  private long timeOffset = 0;
  /**
   * Set by prepareAsync and cleared by finish. While it is on, draws only clear the canvas and
   * return the previous state.
   */
  private boolean forceDraw;
  final BufferPipeline danmakuRenderer;
  DeltaTracker displayer;
  /**
   * Bounds of the last window. Zeroing both makes the next draw look up a new window for any
   * current time above zero, since that time then exceeds lastEnd.
   */
  private long lastStart;
  private long lastEnd;
  protected ImageRequestBuilder config;
  protected boolean needsReset;
  /**
   * Items flagged reversed, waiting for retireOld to remove them from the cache once they have
   * timed out.
   */
  private SortedCache recycleQueue = new SortedCache(4);
  private ImageConfig.ConfigCallback filterCallback = new ImageConfig.ConfigCallback() {
    @Override
    public boolean onConfigChanged(ImageConfig displayerConfig, ImageConfig.ConfigTag type, Object... value) {
      return onOption(displayerConfig, type, value);
    }
  };

  public DanmakuRenderer(DeltaTracker displayer, ImageConfig config, PlayerController.Callback callback) {
    if (config == null) {
      throw new IllegalArgumentException("context is null");
    } else {
      this.drawingContext = config;
      this.drawingCanvas = config.getDrawingSurface();
      this.callback = callback;
      this.danmakuRenderer = new DefaultBufferPipeline(config);
      this.danmakuRenderer.setListener(new BufferPipeline.PacketListener() {
        @Override
        public void onPacket(TimedItem danmaku) {
          // The field is read on each packet, so a callback changed later still receives the
          // items.
          if (DanmakuRenderer.this.callback != null) {
            DanmakuRenderer.this.callback.onItem(danmaku);
          }

        }
      });
      // The pipeline is paused whenever an overlap or line limit is set; handleOption recomputes
      // this when those options change.
      this.danmakuRenderer.setPaused(config.hasOverlapLimit() || config.hasLineLimit());
      this.setDisplayer(displayer);
      Boolean duplicateMerging = config.getDuplicateMerging();
      // A null setting leaves the duplicate filter as it is.
      if (duplicateMerging != null) {
        if (duplicateMerging) {
          config.filters.enable("1017_Filter");
        } else {
          config.filters.disable("1017_Filter");
        }
      }

    }
  }

  private void prepareState(BufferPipeline.BufferState state) {
    // Seeking means the pipeline left nothing pending. endTime -1 then marks the end as unset, so
    // drawDanmakus can fill in the window start.
    state.seeking = state.pendingCount == 0;
    if (state.seeking) {
      state.endTime = -1L;
    }

    TimedItem lastDanmaku = state.format;
    state.format = null;
    // duration takes the time of the last item the pipeline recorded, or -1 when there is none;
    // drawDanmakus later fills -1 with the window end.
    state.duration = lastDanmaku != null ? lastDanmaku.getTime() : -1L;
    state.startTime = state.timeline.update(ClockUtils.now());
  }

  private void resetState(BufferPipeline.BufferState state, BaseDanmaku cachedDanmakus, BaseDanmaku visibleDanmakus) {
    state.reset();
    state.timeline.update(ClockUtils.now());
    state.lastIndex = 0;
    // errorCode is set to the total number of items about to be prepared, with a null collection
    // counting as 0: 3 pending plus 5 visible gives 8.
    state.errorCode = (cachedDanmakus != null ? cachedDanmakus.size() : 0) + (visibleDanmakus != null ? visibleDanmakus.size() : 0);
  }

  @Override
  public synchronized BufferPipeline.BufferState buildSource(DrawingSurface canvas) {
    return this.drawDanmakus(canvas, this.displayer);
  }

  protected BufferPipeline.BufferState drawDanmakus(DrawingSurface canvas, DeltaTracker displayer) {
    // A release since the last draw restarts the pipeline once.
    if (this.needsReset) {
      this.danmakuRenderer.start();
      this.needsReset = false;
    }

    if (this.cache != null) {
      CanvasUtils.clearCanvas((Canvas) canvas.getCanvas());
      if (this.forceDraw && !this.skipNextDraw) {
        return this.renderState;
      } else {
        this.skipNextDraw = false;
        BufferPipeline.BufferState updatePacket = this.renderState;
        long currentTime = displayer.currentTime;
        // The window runs from maxDuration plus 100 before now to maxDuration after: time 10000
        // with maxDuration 4000 gives 5900 to 14000.
        long maxDuration = this.drawingContext.timing.maxDuration;
        long windowStart = currentTime - maxDuration - 100L;
        long windowEnd = maxDuration + currentTime;
        BaseDanmaku visibleDanmakus = this.pendingCache;
        // the visible window is looked up again only once the time leaves the last one
        if (this.lastStart > windowStart || currentTime > this.lastEnd) {
          // With the window 5900 to 14000, a draw at 12000 reuses it. A draw at 15000, or at 9000
          // (new start 4900), fetches a new copy.
          visibleDanmakus = this.cache.subCopy(windowStart, windowEnd);
          if (visibleDanmakus != null) {
            this.pendingCache = visibleDanmakus;
          }

          this.lastStart = windowStart;
          this.lastEnd = windowEnd;
        }
        long drawStart = this.lastStart;
        long drawEnd = this.lastEnd;

        BaseDanmaku cachedDanmakus = this.pending;
        this.resetState(updatePacket, cachedDanmakus, visibleDanmakus);
        BufferPipeline.BufferState flushPacket;
        // Pending items are prepared first, at offset 0 and with finished set; both passes write
        // into the same renderState.
        if (cachedDanmakus != null && !cachedDanmakus.isEmpty()) {
          flushPacket = this.renderState;
          flushPacket.finished = true;
          this.danmakuRenderer.prepare(canvas, cachedDanmakus, 0L, flushPacket);
        }

        this.renderState.finished = false;
        if (visibleDanmakus != null && !visibleDanmakus.isEmpty()) {
          // The window's items go to the context's own surface with the current time offset, while
          // the pending pass uses the canvas passed in.
          this.danmakuRenderer.prepare(this.drawingCanvas, visibleDanmakus, this.timeOffset, updatePacket);
          this.prepareState(updatePacket);
          if (updatePacket.seeking) {
            TimedItem last = this.lastDanmaku;
            if (last != null && last.isTimeOut()) {
              this.lastDanmaku = null;
              PlayerController.Callback currentCallback = this.callback;
              if (currentCallback != null) {
                currentCallback.onStop();
              }
            }

            // Unset bounds fall back to the window, so a seeking state carries both a start and an
            // end.
            if (updatePacket.endTime == -1L) {
              updatePacket.endTime = drawStart;
            }

            if (updatePacket.duration == -1L) {
              updatePacket.duration = drawEnd;
            }
          }

          return updatePacket;
        } else {
          // With nothing in the window, the state reports seeking over the whole window.
          updatePacket.seeking = true;
          updatePacket.endTime = drawStart;
          updatePacket.duration = drawEnd;
          return updatePacket;
        }
      }
    } else {
      return null;
    }
  }

  @Override
  public void pause() {
    // Does nothing until setRenderer has supplied a builder. Otherwise it builds the cache and
    // forces a new window lookup; when a callback exists, it also reports onStart and marks the
    // renderer cleared.
    ImageRequestBuilder parser = this.config;
    if (parser != null) {
      this.initConfig(parser);
      this.lastStart = this.lastEnd = 0L;
      PlayerController.Callback currentCallback = this.callback;
      if (currentCallback != null) {
        currentCallback.onStart();
        this.cleared = true;
      }

    }
  }

  @Override
  public void seekTo(int msec) {
  }

  @Override
  public void setPosition(long position) {
    this.clearRenderer();
    this.drawingContext.flags.invalidateVisible();
    this.drawingContext.flags.invalidateFirstShown();
    this.drawingContext.flags.invalidateFilter();
    this.drawingContext.flags.invalidateMeasure();
    this.pending = new SortedCache(4);
    // Positions under 1000 count as 0: 800 gives offset 0, while 5000 gives 5000.
    this.timeOffset = position < 1000L ? 0L : position;
    this.renderState.reset();
    this.renderState.duration = this.timeOffset;
    this.lastEnd = this.lastStart = 0L;
    BaseDanmaku currentCache = this.cache;
    if (currentCache != null) {
      // Remembers the cache's last item unless it has already timed out, so a later seeking draw
      // can report onStop.
      TimedItem item = currentCache.last();
      if (item != null && !item.isTimeOut()) {
        this.lastDanmaku = item;
      }
    }

  }

  @Override
  public void setRange(final long startOffset, final long endOffset, final long timeDelta) {
    this.pending = this.renderState.drainQueue();
    // Discarded items and items with zero elapsed answer 2. Other items are retimed to timeDelta
    // plus elapsed and answer 0; for example, delta 2000 and elapsed 300 give 2300.
    this.pending.visitSync(new BaseDanmaku.Visitor<TimedItem>() {
      @Override
      public int visit(TimedItem danmaku) {
        if (danmaku.isDiscarded()) {
          return 2;
        } else {
          danmaku.setTime(timeDelta + danmaku.elapsed);
          return danmaku.elapsed == 0L ? 2 : 0;
        }
      }
    });
    this.timeOffset = endOffset;
  }

  @Override
  public synchronized void setListener(TimedItem danmaku) {
    if (this.cache != null) {
      // Reversed items are also queued for retirement, and timed-out ones are swept now within a
      // 10 ms budget.
      if (danmaku.reversed) {
        this.recycleQueue.add(danmaku);
        this.retireOld(10);
      }

      danmaku.mode = this.cache.size();
      boolean added = true;
      // Items inside the current window also join pendingCache; a reversed item outside the window
      // counts as not added.
      if (this.lastStart <= danmaku.getTime() && danmaku.getTime() <= this.lastEnd) {
        synchronized (this.pendingCache) {
          added = this.pendingCache.add(danmaku);
        }
      } else if (danmaku.reversed) {
        added = false;
      }
      boolean stored;
      synchronized (this.cache) {
        stored = this.cache.add(danmaku);
      }
      // Any failed add zeroes the window bounds, so the next draw looks the window up again.
      if (!added || !stored) {
        this.lastStart = this.lastEnd = 0L;
      }

      if (stored && this.callback != null) {
        this.callback.onError(danmaku);
      }

      if (this.lastDanmaku == null || danmaku != null && this.lastDanmaku != null && danmaku.getTime() > this.lastDanmaku.getTime()) {
        this.lastDanmaku = danmaku;
      }

    }
  }

  protected void setDisplayer(DeltaTracker display) {
    this.displayer = display;
  }

  @Override
  public void setRenderer(ImageRequestBuilder parser) {
    this.config = parser;
    this.cleared = false;
  }

  @Override
  public synchronized void setMuted(boolean muted) {
    // Unless muted, pendingCache first takes the items of the window around the current time. In
    // both cases the cache is then emptied.
    if (this.cache != null && !this.cache.isEmpty()) {
      synchronized (this.cache) {
        if (!muted) {
          long windowStart = this.displayer.currentTime - this.drawingContext.timing.maxDuration - 100L;
          long windowEnd = this.displayer.currentTime + this.drawingContext.timing.maxDuration;
          BaseDanmaku visible = this.cache.sub(windowStart, windowEnd);
          if (visible != null) {
            this.pendingCache = visible;
          }
        }

        this.cache.clear();
      }
    }
  }

  /**
   * Returns true for a null type and for MAXIMUM_NUMS_IN_SCREEN, for merging and bottom alignment
   * with a non-null value, and for line or overlap limits. Text size, scroll speed and margin call
   * release, which forces a pipeline restart on the next draw, and return false, as do all other
   * types.
   */
  protected boolean handleOption(ImageConfig displayerConfig, ImageConfig.ConfigTag type, Object[] value) {
    boolean handled = true;
    if (type != null && !ImageConfig.ConfigTag.MAXIMUM_NUMS_IN_SCREEN.equals(type)) {
      Boolean mergeEnabled;
      if (ImageConfig.ConfigTag.DUPLICATE_MERGING_ENABLED.equals(type)) {
        mergeEnabled = (Boolean) value[0];
        if (mergeEnabled != null) {
          if (mergeEnabled) {
            this.drawingContext.filters.enable("1017_Filter");
          } else {
            this.drawingContext.filters.disable("1017_Filter");
          }

          return true;
        }
      } else if (!ImageConfig.ConfigTag.SCALE_TEXTSIZE.equals(type) && !ImageConfig.ConfigTag.SCROLL_SPEED_FACTOR.equals(type) && !ImageConfig.ConfigTag.DANMAKU_MARGIN.equals(type)) {
        if (!ImageConfig.ConfigTag.MAXIMUN_LINES.equals(type) && !ImageConfig.ConfigTag.OVERLAPPING_ENABLE.equals(type)) {
          if (ImageConfig.ConfigTag.ALIGN_BOTTOM.equals(type)) {
            mergeEnabled = (Boolean) value[0];
            if (mergeEnabled != null) {
              if (this.danmakuRenderer != null) {
                this.danmakuRenderer.setMuted(mergeEnabled);
              }

              return true;
            }
          }
        } else {
          if (this.danmakuRenderer != null) {
            this.danmakuRenderer.setPaused(this.drawingContext.hasOverlapLimit() || this.drawingContext.hasLineLimit());
          }
          return true;
        }
      } else {
        this.release();
      }

      handled = false;
    }
    return handled;
  }

  @Override
  public void resume() {
    this.skipNextDraw = true;
  }

  @Override
  public void setBufferLength(long interval) {
    // Clears like setPosition, but invalidates only the visibility flags and uses the interval as
    // the offset without the 1000 floor.
    this.clearRenderer();
    this.drawingContext.flags.invalidateVisible();
    this.drawingContext.flags.invalidateFirstShown();
    this.timeOffset = interval;
  }

  protected void onDanmakuDrawn(TimedItem danmaku) {
  }

  /**
   * Must run before draws produce output, since drawDanmakus returns null while the cache is null.
   */
  protected void initConfig(ImageRequestBuilder parser) {
    parser.setConfig(this.drawingContext);
    parser.setDrawingSurface(this.drawingCanvas);
    parser.setPool(this.displayer);
    parser.setListener(new ImageRequestBuilder.Listener() {
    });
    this.cache = parser.build();
    this.drawingContext.flags.resetAll();
    BaseDanmaku currentCache = this.cache;
    if (currentCache != null) {
      this.lastDanmaku = currentCache.last();
    }

  }

  public boolean onOption(ImageConfig displayerConfig, ImageConfig.ConfigTag type, Object... value) {
    boolean result = this.handleOption(displayerConfig, type, value);
    PlayerController.Callback currentCallback = this.callback;
    if (currentCallback != null) {
      // onComplete fires after every option, whether it was handled or not.
      currentCallback.onComplete();
    }

    return result;
  }

  /**
   * Uses the same window as a draw, centred on timestamp. Only items that are shown and not
   * discarded are copied into a new collection, which stays empty when every lookup attempt
   * throws.
   */
  @Override
  public BaseDanmaku getTrack(long timestamp) {
    long maxDuration = this.drawingContext.timing.maxDuration;
    long windowStart = timestamp - maxDuration - 100L;
    long windowEnd = timestamp + maxDuration;

    // the lookup is tried up to three times before giving up
    BaseDanmaku visible = null;
    for (int attempt = 0; attempt < 3; ++attempt) {
      try {
        visible = this.cache.sub(windowStart, windowEnd);
        break;
      } catch (Exception e) {
      }
    }

    final BaseDanmaku result = new SortedCache();
    if (visible != null && !visible.isEmpty()) {
      visible.visitSync(new BaseDanmaku.Visitor<TimedItem>() {
        @Override
        public int visit(TimedItem danmaku) {
          if (danmaku.isShown() && !danmaku.isDiscarded()) {
            result.add(danmaku);
          }

          return 0;
        }
      });
    }

    return result;
  }

  @Override
  public void release() {
    this.needsReset = true;
  }

  @Override
  public void reset() {
    this.drawingContext.clearConfigCallbacks();
    if (this.danmakuRenderer != null) {
      this.danmakuRenderer.release();
    }

  }

  @Override
  public void prepareAsync() {
    this.forceDraw = true;
  }

  @Override
  public void finish() {
    this.lastEnd = this.lastStart = 0L;
    this.forceDraw = false;
  }

  public void clearRenderer() {
    if (this.pendingCache != null) {
      this.pendingCache = new SortedCache();
    }

    if (this.danmakuRenderer != null) {
      this.danmakuRenderer.clear();
    }

  }

  @Override
  public void start() {
    this.drawingContext.addConfigCallback(this.filterCallback);
  }

  /**
   * Walks the recycle queue from its start. A timed-out item is removed from the cache, passed to
   * onDanmakuDrawn and answers 2. The first live item answers 1, as does any item reached after
   * timeBudgetMs have passed since the visitor was created.
   */
  protected synchronized void retireOld(final int timeBudgetMs) {
    if (this.cache != null && !this.cache.isEmpty()) {
      if (!this.recycleQueue.isEmpty()) {
        this.recycleQueue.visitSync(new BaseDanmaku.Visitor<TimedItem>() {
          long startedAt = ClockUtils.now();

          @Override
          public int visit(TimedItem danmaku) {
            boolean canRecycle = danmaku.isTimeOut();
            if (ClockUtils.now() - this.startedAt > timeBudgetMs) {
              return 1;
            } else if (canRecycle) {
              DanmakuRenderer.this.cache.remove(danmaku);
              DanmakuRenderer.this.onDanmakuDrawn(danmaku);
              return 2;
            } else {
              return 1;
            }
          }
        });
      }
    }
  }
}
