// Stands in for me.jessyan.progressmanager.body.ProgressRequestBody (JessYan's ProgressManager 1.x, not served by
// any registry here): wraps a request body and reports the bytes written to the listeners on the main thread.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    private final Handler handler;
    private final RequestBody delegate;
    private final ProgressListener[] listeners;

    public ProgressRequestBody(Handler handler, RequestBody delegate, List<ProgressListener> listeners) {
        this.handler = handler;
        this.delegate = delegate;
        this.listeners = listeners.toArray(new ProgressListener[0]);
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long length = contentLength();
        final long id = SystemClock.elapsedRealtime();
        final long[] written = {0};
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written[0] += byteCount;
                ProgressInfo info = new ProgressInfo(written[0], length, false);
                // Only whole-percent steps are posted, so a large body does not flood the main thread.
                if (info.getPercent() != lastPercent) {
                    lastPercent = info.getPercent();
                    post(info);
                }
            }
        });
        try {
            delegate.writeTo(counting);
            counting.flush();
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ProgressListener listener : listeners) {
                        listener.onError(id, e);
                    }
                }
            });
            throw e;
        }
        post(new ProgressInfo(written[0], length, true));
    }

    private void post(final ProgressInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(info);
                }
            }
        });
    }
}
