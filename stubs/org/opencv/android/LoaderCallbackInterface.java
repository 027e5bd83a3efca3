// Stand-in for OpenCV's Android loader API (pure Java here): the load-status callback.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
