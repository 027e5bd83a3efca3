// Stand-in for the private OpenCV track-recording helper: this build has no recorder, so nothing is ever recording.
package org.opencv.ImgSDK;

public class TrackSDK {
    private static final TrackSDK sInstance = new TrackSDK();

    public static TrackSDK getInstance() {
        return sInstance;
    }

    //没有录制功能，因此永远不在录制
    public boolean isRecording() {
        return false;
    }

    public void destroyRecording(OnDestroyRecordListener listener) {
        listener.result(false, "没有正在进行的录制");
    }

    public interface OnDestroyRecordListener {
        void result(boolean isSuccess, String msg);
    }
}
