// Stands in for me.jessyan.progressmanager.ProgressListener (JessYan's ProgressManager 1.x, not served by any
// registry here): receives the progress of a request body on the main thread.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
