/*
 * Resolves a font entry into a Typeface and caches successful results. Static setup picks one
 * platform-specific provider by SDK level. Local font-file entries go straight through that
 * provider. Request-based entries first try an installed family by name; otherwise they fetch
 * through FontRequestCache, either waiting on the calling thread or sharing one background fetch
 * among all callers for the same key. Results reach the optional callback through a Handler, and
 * each non-null typeface is stored in typefaceCache under cacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontLoader {

    public static final TypefaceCache typefaceCache = new TypefaceCache(16);

    public static final TypefaceUtils impl;

    static {
        TypefaceUtils typefaceUtils;
        int sdkInt = Build.VERSION.SDK_INT;
        // Checked from newest to oldest, so the first matching level wins. Below 26, the
        // reflective loader is used only when its method was found.
        if (sdkInt >= 29) {
            typefaceUtils = new Api29FontProvider();
        } else if (sdkInt >= 28) {
            typefaceUtils = new Api28FontProvider();
        } else if (sdkInt >= 26) {
            typefaceUtils = new Api26FontProvider();
        } else if (FontFamilyLoader.addFontWeightStyleMethod != null) {
            typefaceUtils = new FontFamilyLoader();
        } else {
            typefaceUtils = new BaseFontProvider();
        }
        impl = typefaceUtils;
    }

    public static String cacheKey(Resources resources, int resId, String path, int cookie, int style) {
        // Joins package name, path, cookie, resource id and style with dashes. For example,
        // package app, path res/font/a.ttf, cookie 3, id 42 and style 1 give
        // app-res/font/a.ttf-3-42-1.
        return resources.getResourcePackageName(resId) + "-" + path + "-" + cookie + "-" + resId + "-" + style;
    }

    public static Typeface loadTypeface(Context context, FontEntry fontEntry, Resources resources, int resId, String path, int cookie, int style, Utils callback, boolean useFetchStrategy) {
        Typeface typeface;
        if (fontEntry instanceof UrlFontSource) {
            UrlFontSource urlFontSource = (UrlFontSource) fontEntry;
            String familyName = urlFontSource.familyName;
            typeface = null;
            Typeface typefaceCreate;
            if (familyName == null || familyName.isEmpty()) {
                typefaceCreate = null;
            } else {
                typefaceCreate = Typeface.create(familyName, 0);
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                // a family name the system does not know resolves to the default typeface
                if (typefaceCreate == null || typefaceCreate.equals(defaultTypeface)) {
                    typefaceCreate = null;
                }
            }
            if (typefaceCreate != null) {
                if (callback != null) {
                    // Even this immediate hit is reported through the main looper, so the callback
                    // runs there on every path.
                    new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(callback, 9, typefaceCreate));
                }
                return typefaceCreate;
            }
            // With useFetchStrategy, the entry's own strategy decides (0 means wait). Otherwise
            // the call waits only when there is no callback to notify; for example,
            // useFetchStrategy false with a null callback blocks.
            boolean blocking = useFetchStrategy ? urlFontSource.fetchStrategy == 0 : callback == null;
            // -1 means wait with no time limit; the entry's timeout applies only under its fetch
            // strategy.
            int timeout = useFetchStrategy ? urlFontSource.timeout : -1;
            Handler handler = new Handler(Looper.getMainLooper());
            RequestExecutor requestExecutor = new RequestExecutor(24);
            requestExecutor.callback = callback;
            RequestBuilder request = urlFontSource.request;
            MultiStateHolder replyHolder = new MultiStateHolder(requestExecutor, 10, handler);
            if (blocking) {
                TypefaceCache requestCache = FontRequestCache.cache;
                // The key is the request identifier plus style, so identifier x with style 2 gives
                // x-2. It is separate from cacheKey, which is used for typefaceCache.
                String key = (String) request.identifier + "-" + style;
                Typeface cached = (Typeface) FontRequestCache.cache.get(key);
                if (cached != null) {
                    // A cache hit is still delivered asynchronously through the handler while the
                    // typeface is returned directly.
                    handler.post(new TypefaceDispatch(requestExecutor, cached, 5, false));
                    typeface = cached;
                } else if (timeout == -1) {
                    // Fetches on the calling thread with no time limit.
                    FontResult fontResult = FontRequestCache.fetchFont(key, context, request, style);
                    replyHolder.deliverResult(fontResult);
                    typeface = fontResult.typeface;
                } else {
                    FontFetchTask fontFetchTask = new FontFetchTask(key, context, request, style, 0);
                    try {
                        Future future = FontRequestCache.executor.submit(fontFetchTask);
                        long timeoutMillis = timeout;
                        FontResult fontResult;
                        try {
                            // Waits at most timeout ms. A timeout is rethrown as
                            // InterruptedException so it shares the failure path below, while an
                            // ExecutionException escapes this method wrapped in a
                            // RuntimeException.
                            fontResult = (FontResult) future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            throw new InterruptedException("timeout");
                        }
                        replyHolder.deliverResult(fontResult);
                        typeface = fontResult.typeface;
                    } catch (InterruptedException e) {
                        // Posts failure code -3 on the reply holder's handler. typeface stays
                        // null, so nothing is cached.
                        FailureRunnable failureRunnable = new FailureRunnable(-3, 0, (RequestExecutor) replyHolder.secondary);
                        ((Handler) replyHolder.primary).post(failureRunnable);
                    }
                }
            } else {
                TypefaceCache requestCache = FontRequestCache.cache;
                String key = (String) request.identifier + "-" + style;
                Typeface cached = (Typeface) FontRequestCache.cache.get(key);
                if (cached != null) {
                    handler.post(new TypefaceDispatch(requestExecutor, cached, 5, false));
                    typeface = cached;
                } else {
                    // Forwards the shared fetch result to this call's reply holder.
                    ResultConsumer consumer = new ResultConsumer(0, replyHolder);
                    boolean alreadyPending = false;
                    // The lock makes check-and-insert atomic, so only the first caller for a key
                    // starts a fetch and later callers join its waiting list.
                    synchronized (FontRequestCache.lock) {
                        SimpleMap pendingRequests = FontRequestCache.pendingRequests;
                        ArrayList pending = (ArrayList) pendingRequests.getOrDefault(key, null);
                        if (pending != null) {
                            // a fetch for this key is already running; wait for its result
                            pending.add(consumer);
                            alreadyPending = true;
                        } else {
                            ArrayList list = new ArrayList();
                            list.add(consumer);
                            pendingRequests.put(key, list);
                        }
                    }
                    if (!alreadyPending) {
                        FontFetchTask fontFetchTask = new FontFetchTask(key, context, request, style, 1);
                        ThreadPoolExecutor executor = FontRequestCache.executor;
                        ResultConsumer resultConsumer = new ResultConsumer(1, key);
                        // Replies go to the calling thread's looper when it has one, otherwise to
                        // the main looper.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        ReplyRunnable replyRunnable = new ReplyRunnable();
                        replyRunnable.callable = fontFetchTask;
                        replyRunnable.consumer = resultConsumer;
                        replyRunnable.handler = replyHandler;
                        // Starts the fetch on the shared executor. In this branch the method
                        // returns null, and the typeface arrives only through the callback.
                        executor.execute(replyRunnable);
                    }
                }
            }
        } else {
            // Local font files are built synchronously by the provider chosen at class load.
            typeface = impl.createFromFamily(context, (FontFilesEntry) fontEntry, resources, style);
            if (callback != null) {
                if (typeface != null) {
                    new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(callback, 9, typeface));
                } else {
                    // -3 is the same failure code posted when a timed fetch fails.
                    callback.postToMainLooper(-3);
                }
            }
        }
        // Only non-null results are cached, so failures and pending asynchronous fetches go
        // through the whole lookup again on the next call.
        if (typeface != null) {
            typefaceCache.put(cacheKey(resources, resId, path, cookie, style), typeface);
        }
        return typeface;
    }
}
