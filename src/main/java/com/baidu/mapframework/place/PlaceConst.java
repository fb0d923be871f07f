/*
 * Shared constants: one int flag for the detail album, plus string keys for source name, rating,
 * image, price, tag, premium flag and comment count.
 */
package com.baidu.mapframework.place;

public class PlaceConst {
    public final static int SHOW_DETAIL_ALBUM = 0;

    public static final String SRC_NAME = "src_name";
    public static final String OVERALL_RATING = "overall_rating";
    public static final String IMAGE = "image";
    public static final String PRICE = "price";
    public static final String TAG = "tag";
    public static final String PREMIUM_FLAG = "premium_flag";
    public static final String COMMENT_NUM="comment_num";
}
