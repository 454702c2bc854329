/*
 * Declares the contract for an audio output. The output is configured with encoding, channel, rate
 * and trim settings, then fed timestamped byte buffers and driven through play, pause,
 * drain-to-end, reset and release. Failures surface as three checked exceptions. A registered
 * Listener receives underrun, position-discontinuity and session-id events.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

import java.nio.ByteBuffer;

public interface AudioSink {
   long getCurrentPositionUs(boolean sourceEnded);

   PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters);

   void setVolume(float volume);

   void setAudioSessionId(int audioSessionId);

   void configure(int inputEncoding, int inputChannelCount, int inputSampleRate, int specifiedBufferSize, int[] outputChannels, int trimStartFrames, int trimEndFrames) throws SinkException;

   void setListener(Listener listener);

   void setAuxEffectInfo(AuxEffectInfo auxEffectInfo);

   void setAudioAttributes(AudioAttributes audioAttributes);

   boolean isEnded();

   boolean supportsOutput(int channelCount, int encoding);

   /**
    * Declares both InitException and WriteException, so callers feeding buffers must handle
    * initialization failures as well as write failures.
    */
   boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs) throws InitException, WriteException;

   PlaybackParameters getPlaybackParameters();

   void play();

   void playToEndOfStream() throws WriteException;

   boolean hasPendingData();

   void handleDiscontinuity();

   void reset();

   void disableTunneling();

   void pause();

   void release();

   public static final class WriteException extends Exception {
      public WriteException(int errorCode) {
         // The message embeds the numeric error code passed in.
         super("AudioTrack write failed: " + errorCode);
      }
   }

   public static final class InitException extends Exception {
      /**
       * The message puts the state first, then sample rate, channel configuration and buffer size
       * inside one Config(...) group.
       */
      public InitException(int state, int sampleRate, int channelConfig, int bufferSize) {
         super("AudioTrack init failed: " + state + ", Config(" + sampleRate + ", " + channelConfig + ", " + bufferSize + ")");
      }
   }

   /**
    * Carries either a plain message or a wrapped cause; configure is the method that declares it.
    */
   public static final class SinkException extends Exception {
      public SinkException(String message) {
         super(message);
      }

      public SinkException(Throwable cause) {
         super(cause);
      }
   }

   public interface Listener {
      void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

      void onPositionDiscontinuity();

      void onSessionIdChanged(int audioSessionId);
   }
}
