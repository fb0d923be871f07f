/*
 * Keeps Stateful members in insertion order and runs their lifecycle over a snapshot: create goes
 * front to back and destroy goes back to front, so the member added last is torn down first.
 */
package com.baidu.mapframework.util.acd;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of Stateful members created together, in order, and destroyed together, in
 * reverse order.
 */
public class StatefulList {
    private final List<Stateful> mList = new ArrayList<>();

    public StatefulList add(Stateful stateful) {
        // Null is dropped; a duplicate is kept and gets each call twice.
        if (stateful != null) {
            mList.add(stateful);
        }
        return this;
    }

    public StatefulList remove(Stateful stateful) {
        // Only the first equal member is removed.
        mList.remove(stateful);
        return this;
    }

    public void create() {
        // Iterating a copy lets a member add or remove members from its callback without breaking
        // the loop.
        for (Stateful stateful : new ArrayList<>(mList)) {
            stateful.onStateCreate();
        }
    }

    public void destroy() {
        List<Stateful> list = new ArrayList<>(mList);
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).onStateDestroy();
        }
    }
}
