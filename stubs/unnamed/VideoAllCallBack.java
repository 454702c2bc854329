// Stand-in for GSYVideoPlayer's sample callback (GSYSampleCallBack), under the name and method
// names the app gives it: the player view reports its playback events here; every event does
// nothing unless overridden. The arguments after the URL are the title and the player view.
package unnamed;

public class VideoAllCallBack {
    public void onPrepareReady(String url, Object... objects) {
    }

    public void onRetryStart(String url, Object... objects) {
    }

    public void onNetworkCheck(String url, Object... objects) {
    }

    public void onPausePlayback(String url, Object... objects) {
    }

    public void onResumePlay(String url, Object... objects) {
    }

    public void onSeekPlay(String url, Object... objects) {
    }

    public void onSaveProgress(String url, Object... objects) {
    }

    public void onSaveOnly(String url, Object... objects) {
    }

    public void onFinish(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
