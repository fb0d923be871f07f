/*
 * A two-call lifecycle that StatefulList drives for each member, create before destroy.
 */
package com.baidu.mapframework.util.acd;

/**
 * Something created and destroyed with the view or page that holds it.
 */
public interface Stateful {
    void onStateCreate();

    void onStateDestroy();
}
