/*
 * Copies search answers into this package's result entities, with one method per answer kind. Each
 * method takes a decoded message or raw JSON text together with the object to fill. The caller
 * creates and keeps the result; these methods only write fields and append to lists, and never
 * create the target. Because fields are written as they are read, a false return can leave the
 * target partly filled.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Rgc;
import com.baidu.platform.comapi.basestruct.Point;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills result entities from answers. Each parse returns false, leaving what it could not read,
 * when the answer is not of the expected form.
 */
public class ResultHelper {

    /** From a reverse geocode message (Rgc). */
    public static boolean parseStringToAddrResult(MessageMicro message, AddrResult result) {
        // The type is checked before any field is written, so on false the result is untouched.
        if (!(message instanceof Rgc)) {
            return false;
        }
        Rgc rgc = (Rgc) message;
        result.address = rgc.getAddress();
        result.cityName = rgc.getCityName();
        result.cityCode = rgc.getCityCode();
        result.point = new Point(rgc.getX(), rgc.getY());
        // Places are appended in the message's order, so an object filled twice holds both lists.
        for (PoiResult.Contents c : rgc.getPoisList()) {
            AddrResult.SurroundPoi poi = new AddrResult.SurroundPoi();
            poi.uid = c.getUid();
            poi.name = c.getName();
            poi.address = c.getAddr();
            poi.point = new Point(c.getX(), c.getY());
            poi.distance = c.getDistance();
            result.surroundPois.add(poi);
        }
        return true;
    }

    /** From {"current_city": {"code", "name", "x", "y", "level"}}. */
    public static boolean parseStringToCityInfoResult(String json, CityInfo info) {
        try {
            JSONObject city = new JSONObject(json).getJSONObject("current_city");
            // Fields are written as they are read, so a missing name returns false with cityId
            // already set.
            info.cityId = city.getInt("code");
            info.cityName = city.getString("name");
            info.cityGeo = new Point(city.getInt("x"), city.getInt("y"));
            // level alone is optional: a missing level gives 0, while a missing code, name, x or y
            // fails the parse.
            info.level = city.optInt("level");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** From {"content": {"name", "addr", "x", "y"}}. */
    public static boolean parseStringToPoiRGCDetailResult(String json, PoiRGCDetailResult result) {
        try {
            JSONObject content = new JSONObject(json).getJSONObject("content");
            // A missing name or addr does not fail the parse; only x and y are required.
            result.name = content.optString("name");
            result.address = content.optString("addr");
            result.point = new Point(content.getInt("x"), content.getInt("y"));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** From {"url": text}. */
    public static boolean parseStringToShareUrlResult(String json, ShareUrlResult result) {
        try {
            // A missing url or text that is not JSON leaves the url as it was.
            result.setUrl(new JSONObject(json).getString("url"));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** From {"total", "content": [{"uid", "name", "x", "y"}]}. */
    public static boolean parseStringToPoiPKGResult(String json, PoiBKGResult result) {
        try {
            JSONObject object = new JSONObject(json);
            // content is read before total is written, so a missing array fails with total
            // untouched.
            JSONArray content = object.getJSONArray("content");
            result.total = object.getInt("total");
            for (int i = 0; i < content.length(); i++) {
                JSONObject o = content.getJSONObject(i);
                PoiBKGResult.Item item = new PoiBKGResult.Item();
                // Items are added one at a time, e.g. a bad third element returns false with the
                // first two already in items.
                item.uid = o.getString("uid");
                item.name = o.getString("name");
                item.point = new Point(o.getInt("x"), o.getInt("y"));
                result.items.add(item);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** From {"station": {"uid", "name"}, "lines": [{"uid", "name", "arrive", "stops"}]}. */
    public static boolean parseStringToRTBusResult(String json, RTBusResult result) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject station = object.getJSONObject("station");
            // Both station and lines are fetched before any write, so if either is missing the
            // result stays untouched.
            JSONArray lines = object.getJSONArray("lines");
            result.stationUid = station.getString("uid");
            result.stationName = station.getString("name");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject o = lines.getJSONObject(i);
                RTBusResult.Line line = new RTBusResult.Line();
                line.uid = o.getString("uid");
                line.name = o.getString("name");
                // arrive and stops are required on every line; a line missing either fails the
                // parse after the earlier lines were already added.
                line.arriveTime = o.getInt("arrive");
                line.stopsAway = o.getInt("stops");
                result.lines.add(line);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
