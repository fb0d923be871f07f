/*
 * Gives the fields that both saved places and saved routes extend; the fields are public and
 * unchecked.
 */
package com.baidu.platform.comapi.favorite;

/**
 * What a saved place and a saved route share: the cid (their key), the server id, the pending
 * sync action (0 add, 1 update, 2 delete), the sync state, the times in seconds.
 */
public class FavSyncBean {
    public String cid;
    public int nId;
    /**
     * Holds one of the action codes listed above; getActionType reads it.
     */
    public int actionType;
    public int mSyncState;
    public long mCtime;
    public long mMtime;
    public String mName;
    public boolean isSync;
    public String addTimesec;

    /** True once the entry is known to the cloud. */
    public boolean isSync() {
        return isSync;
    }

    public int getActionType() {
        return actionType;
    }
}
