/*
 * Sits between callers and SearchEngine: each sendRequest records its id in pending, the engine
 * calls back through engineListener, and onEngineResult lets the answer through only if its id is
 * still pending. storeInModel chooses the answer's route, straight to the listeners or through
 * SearchModel and a dispatcher that comes back to notifyListeners.
 */
package com.baidu.mapframework.searchproxy;

import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comjni.search.SearchEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends requests to the search engine and hands each answer on, on the main thread. A cancelled
 * request's answer is dropped. The shared searcher stores each answer in SearchModel first and
 * then hands it on through the dispatcher (the baseline one, or the international one for a
 * request sent as international); a reverse geocode answer is handed on by SearchModel once it
 * has been parsed.
 */
public class ProxySearcher {
    private final boolean storeInModel;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and a listener may add or remove
     * listeners while being called.
     */
    private final List<ProxySearchListener> listeners = new CopyOnWriteArrayList<ProxySearchListener>();
    /** Request id to its international flag, for the requests waiting for an answer. */
    private final Map<Integer, Boolean> pending = new HashMap<Integer, Boolean>();
    /**
     * One engine listener per searcher, so every request of this searcher returns to the same
     * onEngineResult.
     */
    private final SearchEngine.Listener engineListener = new SearchEngine.Listener() {
        @Override
        public void onResult(AbstractSearchResult result) {
            onEngineResult(result);
        }
    };

    ProxySearcher(boolean storeInModel) {
        this.storeInModel = storeInModel;
    }

    public void sendRequest(SearchRequest request) {
        sendRequest(request, false);
    }

    public void sendRequest(SearchRequest request, boolean isInternational) {
        synchronized (pending) {
            // Recorded before the engine sees the request, so even an immediate answer finds its
            // id.
            pending.put(request.getRequestId(), isInternational);
        }
        SearchEngine.getInstance().sendRequest(request, engineListener);
    }

    public void cancelRequest(int requestId) {
        synchronized (pending) {
            // Removing the id is what drops a late answer, since onEngineResult ignores ids not in
            // pending.
            pending.remove(requestId);
        }
        SearchEngine.getInstance().cancelRequest(requestId);
    }

    public void addSearchListener(ProxySearchListener listener) {
        // Duplicates are ignored, so adding the same listener on every request, as SearchControl
        // does, registers it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSearchListener(ProxySearchListener listener) {
        listeners.remove(listener);
    }

    /** Gives the answer to every listener. */
    public void notifyListeners(AbstractSearchResult result) {
        for (ProxySearchListener listener : listeners) {
            listener.onGetResult(result);
        }
    }

    private void onEngineResult(AbstractSearchResult result) {
        Boolean international;
        synchronized (pending) {
            // remove also makes a second answer for the same id get dropped.
            international = pending.remove(result.getRequestId());
        }
        if (international == null) {
            return;
        }
        if (!storeInModel) {
            notifyListeners(result);
            return;
        }
        SearchModel.getInstance().onGetResult(result, international);
        // A ProtobufResult of type 932 stops here once SearchModel has it; any other type or
        // result class is dispatched.
        if (result instanceof ProtobufResult && result.getResultType() == 932) {
            return;
        }
        if (international) {
            SearchOfflineInternational.getInstance().onIntetnationResponse(result);
        } else {
            SearchBaseLineDispatcher.getInstance().dispatchResponse(result);
        }
    }
}
