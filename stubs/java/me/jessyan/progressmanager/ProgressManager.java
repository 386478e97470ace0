// Stands in for me.jessyan.progressmanager.ProgressManager (JessYan's ProgressManager 1.x, not served by any
// registry here): a network interceptor that reports the upload progress of requests to registered URLs.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    /**
     * A plain map holds the listeners strongly, where the library keeps them in a WeakHashMap.
     */
    private final Map<String, List<ProgressListener>> requestListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(wrapRequestBody(chain.request()));
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    /**
     * The url must equal the request's full url (as okhttp prints it) for its upload to be reported.
     */
    public void addRequestLisenter(String url, ProgressListener listener) {
        synchronized (requestListeners) {
            List<ProgressListener> listeners = requestListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                requestListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Only request bodies are wrapped and responses pass through untouched, so download progress
     * is never reported, unlike with the library's response listeners.
     */
    private Request wrapRequestBody(Request request) {
        if (request.body() == null) {
            return request;
        }
        List<ProgressListener> listeners;
        synchronized (requestListeners) {
            listeners = requestListeners.get(request.url().toString());
            if (listeners == null) {
                return request;
            }
            listeners = new ArrayList<>(listeners);
        }
        return request.newBuilder()
                .method(request.method(), new ProgressRequestBody(handler, request.body(), listeners))
                .build();
    }
}
