// Stands in for me.jessyan.progressmanager.body.ProgressInfo (JessYan's ProgressManager 1.x, not served by any
// registry here): one snapshot of a transfer, bytes sent so far out of the body's length.
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    ProgressInfo(long currentBytes, long contentLength, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    /**
     * 0..100; 0 while the length is unknown.
     */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) (100 * currentBytes / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
