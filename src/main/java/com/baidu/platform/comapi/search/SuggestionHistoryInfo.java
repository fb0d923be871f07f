/*
 * Plain bean of four text values with getters and setters; PlanNodeInfo.sugInfo holds one of these
 * for a route node, so the picked suggestion stays with the node.
 */
package com.baidu.platform.comapi.search;

/**
 * The suggestion a route node was picked from, as kept in the search history: title, subtitle
 * and the place's business ids (bid, and fbid of its parent place).
 */
public class SuggestionHistoryInfo {
    private String title;
    private String subtitle;
    private String bid;
    private String fbid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }
}
