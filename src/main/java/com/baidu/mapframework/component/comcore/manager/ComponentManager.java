/*
 * Keeps components in a map keyed by id and routes ComRequest objects to them. invoke runs the
 * component on the caller's thread and returns its value. request always defers: it posts the work
 * to the main looper, then posts the delivery again once the component answers, so the handler
 * never runs inside the request call.
 */
package com.baidu.mapframework.component.comcore.manager;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of components and the way requests reach them. A component answers INVOKE
 * requests at once and QUERY requests later, on the main thread, through a handler.
 */
public class ComponentManager {

    /** A component: answers a request, or throws ComException for a target it does not know. */
    public interface Component {
        Object handle(ComRequest request) throws ComException;
    }

    /** An answer that the component gives later: it calls back once it has it. */
    public interface Answer {
        void answer(Object value);
    }

    /** A component whose QUERY answers come later (after user action, say). */
    public interface AsyncComponent extends Component {
        void query(ComRequest request, Answer answer) throws ComException;
    }

    public interface CreateComponentCallback {
        void componentCreateResult(int resultCode);
    }

    private static final ComponentManager INSTANCE = new ComponentManager();
    /**
     * A concurrent map, so registrations and lookups may come from different threads. Registering
     * an id again replaces the earlier component.
     */
    private final Map<String, Component> components = new ConcurrentHashMap<>();

    public static ComponentManager getComponentManager() {
        return INSTANCE;
    }

    public void registerComponent(String id, Component component) {
        components.put(id, component);
    }

    private Component find(ComRequest request) throws ComException {
        // Looks the id up through String.valueOf, so a null id searches for the key "null". A null
        // request or a miss throws ComException with code -1.
        Component c = request == null ? null : components.get(String.valueOf(request.getComponentId()));
        if (c == null) {
            throw new ComException("component not found: " + (request == null ? null : request.getComponentId()));
        }
        return c;
    }

    /** Sends a request and returns the component's answer. */
    public Object invoke(ComRequest request) throws ComException {
        return find(request).handle(request);
    }

    /**
     * Sends a request whose answer reaches handler later on the main thread; a failed answer goes
     * to onNetworkFailed. An unknown component throws at once.
     */
    public <T> void request(final ComRequest request, final ComResponseHandler<T> handler) throws ComException {
        final Component c = find(request);
        // The work is posted rather than run in place, so the component and the handler run on the
        // main thread even when request is called from it.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            try {
                // Every answer, immediate or late, is posted once more, so the handler always
                // hears back on a later main-thread turn.
                Answer answer = value -> main.post(() -> finish(request, handler, value));
                // An AsyncComponent keeps the Answer and calls it when it is ready; any other
                // component's handle result is answered at once.
                if (c instanceof AsyncComponent) {
                    ((AsyncComponent) c).query(request, answer);
                } else {
                    answer.answer(c.handle(request));
                }
            } catch (ComException e) {
                // A ComException from query or handle reaches onNetworkFailed with its code and
                // message.
                handler.onNetworkFailed(e.getErrorCode(), e.getMessage());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void finish(ComRequest request, ComResponseHandler<T> handler, Object value) {
        try {
            handler.onNetworkFinish(request, new ComResponse<>((T) value));
        } catch (ComException e) {
            handler.onNetworkFailed(e.getErrorCode(), e.getMessage());
        }
    }

    /** Whether the component is registered. */
    public boolean queryComponentEntity(String id) throws ComException {
        return components.containsKey(id);
    }

    /**
     * Makes the component ready: callback gets 0 on the main thread. Components are not loaded
     * from packages here, so one that is not registered cannot be made and throws.
     */
    public void createComponentEntity(String id, final CreateComponentCallback callback) throws ComException {
        if (!components.containsKey(id)) {
            throw new ComException("component cannot be created: " + id);
        }
        // Posts even though the id is known, so the callback never runs before this method
        // returns.
        new Handler(Looper.getMainLooper()).post(() -> callback.componentCreateResult(0));
    }
}
