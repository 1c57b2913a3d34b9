// Stand-in for AppUpdate (com.azhon.appupdate): hears the APK download's progress, on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    void start();

    /** max: the APK's size in bytes (-1 when the server does not say); progress: bytes received so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
