/*
 * Declares a playback controller's calls: prepare, start, pause, resume, seek, reset, release and
 * finish. It also covers range, buffer, mute, renderer and listener settings, looking up a
 * BaseDanmaku at a position, and building a BufferState from a DrawingSurface.
 */
package unnamed;

public interface PlayerController {
   void pause();

   void seekTo(int position);

   void setPosition(long position);


   void setRange(long start, long end, long step);

   void setListener( TimedItem listener);

   void setRenderer(ImageRequestBuilder renderer);

   void setMuted(boolean mute);

   void resume();

   void setBufferLength(long length);

   master.flame.danmaku.danmaku.model.BaseDanmaku getTrack(long pos);

   void release();

   void reset();

   void prepareAsync();

   void finish();

   void start();

   interface Callback{
      void onStart();
      void onItem(TimedItem item);
      void onStop();
      void onError(TimedItem item);
      void onComplete();
   }

   BufferPipeline.BufferState buildSource(DrawingSurface source);
}
