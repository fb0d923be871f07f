/*
 * Holds the three state integers that PullToRefreshBase keeps in mState and the Mode directions.
 * Mode values are bit flags: 1 means down, 2 means up, and BOTH, with value 3, has both bits set.
 */
package com.baidu.mapframework.widget.pulltofresh;

/**
 * The states a pull-to-refresh view goes through and the directions it may be pulled in.
 */
public class StateModeInfo {

    /**
     * A refresh cycles from PULL_TO_REFRESH through RELEASE_TO_REFRESH to REFRESHING, then back to
     * PULL_TO_REFRESH.
     */
    public static final int PULL_TO_REFRESH = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;

    public enum Mode {
        /** Pulled down at the top: the header loads the previous page. */
        PULL_DOWN_TO_REFRESH(1),
        /** Pulled up at the end: the footer loads the next page. */
        PULL_UP_TO_REFRESH(2),
        BOTH(3);

        private final int mIntValue;

        Mode(int value) {
            mIntValue = value;
        }

        boolean canPullDown() {
            // Tests bit 1, so both PULL_DOWN_TO_REFRESH and BOTH allow pulling down; canPullUp
            // tests bit 2 the same way.
            return (mIntValue & 1) != 0;
        }

        boolean canPullUp() {
            return (mIntValue & 2) != 0;
        }

        /** The XML value of ptrMode; an unknown one gives PULL_DOWN_TO_REFRESH. */
        static Mode mapIntToMode(int value) {
            for (Mode mode : values()) {
                if (mode.mIntValue == value) {
                    return mode;
                }
            }
            return PULL_DOWN_TO_REFRESH;
        }
    }
}
