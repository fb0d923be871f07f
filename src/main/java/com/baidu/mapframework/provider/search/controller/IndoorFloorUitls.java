/*
 * Helpers for indoor-map searches. They add an indoor_para entry (floor, building uid and
 * method:all) to search extras or a Bundle, and report whether the indoor floor bar is shown and
 * which indoor type the focused building has. They also hold a click listener and hot-word items
 * for the floor search UI. The Map overloads change and return the same map they receive; the
 * floor-type checks read the shared map view controller on each call.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.BMBarManager;
import com.baidu.mapframework.location.LocationManager;

import java.util.ArrayList;
import java.util.Map;

public class IndoorFloorUitls {
    private static final String MORE = "更多";
    private static final int FLOOR_TYPE_AIR_PORT = 1402; //机场
    /**
     * Writes the key only when the map is non-null and both floor and uid are non-empty,
     * overwriting any existing indoor_para. The map is returned either way, so a null input
     * returns null.
     */
    public static Map<String, Object>  addIndoorParams(Map<String, Object> extParam, String floor, String uid ) {
        if( extParam != null && !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(uid) ) {
            extParam.put("indoor_para", "floor:" + floor + ",uid:" + uid + ",method:all");
            return extParam;
        } else {
            return extParam;
        }
    }

    /**
     * Acts only when a focused indoor map exists. Nearby searches read building and floor from the
     * current location, others from the focused indoor map. The key is written only if both are
     * non-empty.
     */
    public static Map<String, Object>  addIndoorParams(Map<String, Object> extParam, boolean isFromNearBy) {
        if( extParam != null && (MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo()) != null ) {
            String uid = "", floor = "";
            if (isFromNearBy) {
                uid = LocationManager.getInstance().getCurLocation(null).buildingId;
                floor= LocationManager.getInstance().getCurLocation(null).floorId;
            } else {
                uid = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getBuildingId();
                floor = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getFloorId();
            }
            if( !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(uid) ){
                extParam.put("indoor_para", "floor:" + floor + ",uid:" + uid + ",method:all");
            }

            return extParam;
        } else {
            return extParam;
        }
    }

    /**
     * Unlike the Map overloads, this makes no emptiness check: a null floor or uid is concatenated
     * as the text "null".
     */
    public static Bundle buildParam(String uid, String floor) {
        Bundle param = new Bundle();
        param.putString("indoor_para", "floor:" + floor + ",uid:" + uid + ",method:all");
        return param;
    }

    public static boolean hasFloor() {
        return BMBarManager.getInstance().isIndoorBarShow();
    }


    /**
     * Returns -1 when the indoor bar is hidden or when the map view, its controller or the focused
     * indoor info is missing. Otherwise it returns the focused building's indoor type, which
     * isAirPortIndoor compares with 1402.
     */
    public static int getFloorType() {
        if (hasFloor()) {
            if (MapViewFactory.getInstance().getMapView() == null || MapViewFactory.getInstance().getMapView().getController() == null || MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo() == null)
                return -1;
            return MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getIndoorType();
        }
        return -1;
    }

    public static boolean isAirPortIndoor() {
        return getFloorType() == FLOOR_TYPE_AIR_PORT;
    }

    /**
     * Subclasses receive the word shown in the clicked view's search_text TextView, so the clicked
     * view must contain that child.
     */
    public static abstract class HotWordsClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            TextView text=(TextView)v.findViewById(R.id.search_text);
            String hotword=text.getText().toString();
            onClick(hotword);
        }
        public abstract void onClick(String word);

    }


    /**
     * The last item is the MORE entry, which isMore recognises by its label.
     */
    private static ArrayList<FloorHotWordsItem> getFloorHotWords(){
        ArrayList<FloorHotWordsItem> floorHotWords=new ArrayList<FloorHotWordsItem>();
        floorHotWords.add(new FloorHotWordsItem("值机口", R.drawable.wordit_jdsousuo_sign));
        floorHotWords.add(new FloorHotWordsItem("餐饮", R.drawable.wordit_jdsousuo_eat));
        floorHotWords.add(new FloorHotWordsItem("购物", R.drawable.wordit_jdsousuo_shopping));
        floorHotWords.add(new FloorHotWordsItem("停车场", R.drawable.wordit_jdsousuo_car));
        floorHotWords.add(new FloorHotWordsItem(MORE, R.drawable.wordit_jdsousuo_shopping));
        return floorHotWords;

    }

    public static class FloorHotWordsItem{
        String name;
        int imageViewRes;
        public FloorHotWordsItem(String name, int imageViewRes) {
            this.name = name;
            this.imageViewRes = imageViewRes;
        }
    }

    public static boolean isMore(String str){
        return TextUtils.equals(str, MORE);
    }

    /**
     * Copies origin into result, then reverses all of result in place and returns it; result must
     * be at least origin.length long. Example: origin {a,b,c} with a length-3 result gives
     * {c,b,a}. With a length-4 result ending in x it gives {x,c,b,a}, because the extra slot is
     * reversed too.
     */
    public static String[] reverseArray(String[] origin, String[] result) {

        System.arraycopy(origin, 0, result, 0, origin.length);
        for (int i = 0; i < result.length / 2; i++) {
            String temp = result[i];
            result[i] = result[result.length - 1 - i];
            result[result.length - 1 - i] = temp;

        }
       return result;
    }
}
