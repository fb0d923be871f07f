package com.baidu.platform.comjni.search;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Rgc;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the search server and the native engine below SearchRequest: an in-process engine
 * that reads each request as it would be sent (SearchParams.formJsonData), computes the answer
 * from it and the data of stubs/resources/searchdata, and answers later on the main looper with
 * the request id (RouteAnswers: routes and bus). A cancelled request gets no answer. Errors are server-style numbers (see
 * ErrNoUtil): no result, bad request, no such service.
 */
public final class SearchEngine {
    public interface Listener {
        void onResult(AbstractSearchResult result);
    }

    static final int NO_RESULT = 100090001;
    static final int BAD_REQUEST = 100000403;
    static final int NO_SERVICE = 100000404;
    private static final int PAGE_SIZE = 10;
    private static final SearchEngine sInstance = new SearchEngine();

    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());
    /** Long URL to short URL, and short code to long URL, of the share service. */
    private final Map<String, String> shortOfLong = new HashMap<String, String>();
    private final Map<String, String> longOfCode = new HashMap<String, String>();

    public static SearchEngine getInstance() {
        return sInstance;
    }

    public void sendRequest(SearchRequest request, final Listener listener) {
        final int id = request.getRequestId();
        final String data = request.getSearchParams().formJsonData(UrlProviderFactory.getUrlProvider());
        // Unlike the real search, which sends the request to Baidu's servers, this stub computes
        // the answer in process from the bundled data and posts it to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled.remove(id)) {
                    listener.onResult(answer(id, data));
                }
            }
        });
    }

    public void cancelRequest(int requestId) {
        cancelled.add(requestId);
    }

    /** The code of the data's city whose area holds the map point, 0 outside them (the map engine reads it too). */
    public static int cityAt(double x, double y) {
        SearchData.City city = SearchData.get().cityAt((int) x, (int) y);
        return city == null ? 0 : city.code;
    }

    /** One request as sent: its id, params (the address's query and the params given) and form. */
    static final class Request {
        final int id;
        final String url;
        final Map<String, String> p = new HashMap<String, String>();
        boolean json;

        Request(int id, String url) {
            this.id = id;
            this.url = url;
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        AbstractSearchResult error(int type, int code) {
            return new SearchError(id, type, code);
        }

        AbstractSearchResult message(int type, MessageMicro message) {
            if (json) {
                return json(type, toJson(message));
            }
            return new ProtobufResult(id, type, message);
        }

        AbstractSearchResult json(int type, Object json) {
            return new JsonResult(id, type, json.toString());
        }
    }

    AbstractSearchResult answer(int id, String data) {
        Request r;
        try {
            JSONObject req = new JSONObject(data);
            r = new Request(id, req.getString("url"));
            Uri uri = Uri.parse(r.url);
            for (String name : uri.getQueryParameterNames()) {
                r.p.put(name, uri.getQueryParameter(name));
            }
            JSONObject params = req.getJSONObject("params");
            boolean encoded = "true".equals(params.optString("encode"));
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                r.p.put(key, encoded ? Uri.decode(params.getString(key)) : params.getString(key));
            }
            r.json = "JSON".equals(req.optString("format"));
        } catch (JSONException e) {
            return new SearchError(id, 0, BAD_REQUEST);
        }
        String qt = r.get("qt");
        try {
            switch (qt) {
                case "s": return keywordSearch(r);
                case "nb": return areaSearch(r);
                case "bd": return fullTextSearch(r);
                case "set": return setSearch(r);
                case "bkg": return backgroundSearch(r);
                case "sug": return suggestion(r);
                case "rgc": return reverseGeocode(r);
                case "inf": return detail(r);
                case "cen": return currentCity(r);
                case "share": return share(r);
                case "l2s": return r.get("url").isEmpty() ? r.error(500, BAD_REQUEST) : shortUrl(r, r.get("url"));
                case "s2l": return longUrl(r);
                case "rgcshare": return sharedPoint(r);
                case "walk":
                case "run":
                case "bike": return RouteAnswers.foot(r, qt);
                case "car": return RouteAnswers.car(r);
                case "bus": return RouteAnswers.bus(r);
                case "wnear":
                case "bnear": return RouteAnswers.alongRoute(r, qt);
                case "bsl": return RouteAnswers.lineDetail(r);
                case "bsllist": return RouteAnswers.lineList(r);
                case "rtbus": return RouteAnswers.rtbus(r);
                case "rtbusx": return RouteAnswers.rtbusText(r);
                case "rtbl": return RouteAnswers.rtbl(r);
                case "bsug": return RouteAnswers.busSuggestion(r);
                case "traffic": return RouteAnswers.traffic(r);
                default: return r.error(0, NO_SERVICE);
            }
        } catch (JSONException | RuntimeException e) {
            return r.error(0, BAD_REQUEST);
        }
    }

    // ---- places

    interface Where {
        boolean in(SearchData.Poi poi);
    }

    /** 2: the name holds the keyword; 1: a tag does (or, full text, the address or phone); 0: no match. */
    private static int score(SearchData.Poi poi, String wd, boolean fullText) {
        if (poi.name.contains(wd)) {
            return 2;
        }
        for (String tag : poi.tags) {
            if (tag.contains(wd)) {
                return 1;
            }
        }
        return fullText && (poi.addr.contains(wd) || (!poi.tel.isEmpty() && poi.tel.contains(wd))) ? 1 : 0;
    }

    /** The places matching the keyword where asked: nearest to ref first, or best match first. */
    static List<SearchData.Poi> find(String wd, Where where, boolean fullText, final int[] ref) {
        final Map<SearchData.Poi, Integer> scores = new HashMap<SearchData.Poi, Integer>();
        List<SearchData.Poi> found = new ArrayList<SearchData.Poi>();
        for (SearchData.Poi poi : SearchData.get().pois) {
            int score = score(poi, wd, fullText);
            if (score > 0 && (where == null || where.in(poi))) {
                found.add(poi);
                scores.put(poi, score);
            }
        }
        Collections.sort(found, ref != null
                ? Comparator.comparingInt((SearchData.Poi poi) -> distance(poi.x, poi.y, ref))
                : Comparator.comparingInt((SearchData.Poi poi) -> -scores.get(poi)));
        return found;
    }

    static int distance(int x, int y, int[] point) {
        return (int) Math.round(Math.hypot(x - point[0], y - point[1]));
    }

    /** "x,y" as {x, y}, or null. */
    static int[] point(String text) {
        String[] f = text.split(",");
        return f.length == 2 ? new int[]{Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim())} : null;
    }

    /** The user's location; (0,0) is sent when it is unknown and counts as none. */
    static int[] location(Request r) {
        int[] loc = point(r.get("loc"));
        return loc == null || (loc[0] == 0 && loc[1] == 0) ? null : loc;
    }

    /** "(x1,y1;x2,y2)" as {left, bottom, right, top}, or null. */
    static int[] bound(String text) {
        String[] corners = text.replace("(", "").replace(")", "").split(";");
        if (corners.length != 2) {
            return null;
        }
        int[] a = point(corners[0]);
        int[] b = point(corners[1]);
        return new int[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
    }

    static boolean inside(SearchData.Poi poi, int[] b) {
        return poi.x >= b[0] && poi.x <= b[2] && poi.y >= b[1] && poi.y <= b[3];
    }

    static PoiResult.Contents contents(SearchData.Poi poi, int[] ref) {
        return new PoiResult.Contents().setUid(poi.uid).setName(poi.name).setAddr(poi.addr).setTel(poi.tel)
                .setX(poi.x).setY(poi.y).setCityId(poi.city).setTag(String.join(";", poi.tags))
                .setDistance(ref == null ? 0 : distance(poi.x, poi.y, ref));
    }

    /** Page pn (from 0) of rn places; no place, or a page past the last, is "no result". */
    private static AbstractSearchResult page(Request r, int type, List<SearchData.Poi> found, int[] ref) {
        int pn = r.getInt("pn", 0);
        int rn = r.getInt("rn", PAGE_SIZE);
        if (found.isEmpty() || pn * rn >= found.size()) {
            return r.error(type, NO_RESULT);
        }
        PoiResult result = new PoiResult().setTotal(found.size()).setPageNum(pn);
        for (int i = pn * rn; i < Math.min(found.size(), (pn + 1) * rn); i++) {
            result.addContents(contents(found.get(i), ref));
        }
        return r.message(type, result);
    }

    private static CityResult cityResult(SearchData.City city) {
        return new CityResult().setCode(city.code).setName(city.name).setX(city.centerX()).setY(city.centerY())
                .setLevel(city.level);
    }

    /**
     * qt=s: a city name gives the city (unless forced); else the places of the city (or the bound)
     * matching the keyword; none there but some in other cities gives those cities.
     */
    private AbstractSearchResult keywordSearch(Request r) {
        boolean force = "1".equals(r.get("force"));
        int type = force ? 12 : 11;
        String wd = r.get("wd").trim();
        if (wd.isEmpty()) {
            return r.error(type, BAD_REQUEST);
        }
        SearchData data = SearchData.get();
        SearchData.City named = data.city(wd);
        if (!force && named != null && !wd.matches("-?\\d+")) {
            return r.message(2, cityResult(named));
        }
        final SearchData.City city = data.city(r.get("c"));
        final int[] b = bound(r.get("b"));
        int[] loc = location(r);
        List<SearchData.Poi> found = find(wd, city != null ? poi -> poi.city == city.code
                : b != null ? poi -> inside(poi, b) : null, false, loc);
        if (found.isEmpty() && city != null) {
            TrafficCitys citys = new TrafficCitys();
            for (final SearchData.City other : data.cities) {
                int n = find(wd, poi -> poi.city == other.code, false, null).size();
                if (n > 0) {
                    citys.addCitys(new TrafficCitys.Citys().setCode(other.code).setName(other.name).setNum(n));
                }
            }
            if (!citys.getCitysList().isEmpty()) {
                return r.message(7, citys);
            }
        }
        return page(r, type, found, loc);
    }

    /** qt=nb: places in the area (within "distance" of its centre when given), nearest first. */
    private AbstractSearchResult areaSearch(Request r) {
        String wd = r.get("wd").trim();
        final int[] b = bound(r.get("b"));
        if (wd.isEmpty() || b == null) {
            return r.error(21, BAD_REQUEST);
        }
        final int[] center = {(b[0] + b[2]) / 2, (b[1] + b[3]) / 2};
        final int radius = r.getInt("distance", -1);
        int[] loc = location(r);
        List<SearchData.Poi> found = find(wd, poi -> inside(poi, b)
                && (radius < 0 || distance(poi.x, poi.y, center) <= radius), false, loc != null ? loc : center);
        return page(r, 21, found, loc != null ? loc : center);
    }

    /** qt=bd: names, tags, addresses and phones holding the keyword, in the bound when given. */
    private AbstractSearchResult fullTextSearch(Request r) {
        String wd = r.get("wd").trim();
        if (wd.isEmpty()) {
            return r.error(302, BAD_REQUEST);
        }
        final int[] b = bound(r.get("b"));
        return page(r, 302, find(wd, b == null ? null : poi -> inside(poi, b), true, null), null);
    }

    /** qt=set: places round the set's place (in the given bound, else 2000 round it), nearest first. */
    private AbstractSearchResult setSearch(Request r) {
        String wd = r.get("wd").trim();
        final SearchData.Poi parent = SearchData.get().poi(r.get("uid"));
        if (wd.isEmpty()) {
            return r.error(303, BAD_REQUEST);
        }
        if (parent == null) {
            return r.error(303, NO_RESULT);
        }
        int[] given = bound(r.get("b"));
        final int[] b = given != null ? given
                : new int[]{parent.x - 2000, parent.y - 2000, parent.x + 2000, parent.y + 2000};
        int[] ref = {parent.x, parent.y};
        return page(r, 303, find(wd, poi -> inside(poi, b) && poi != parent, false, ref), ref);
    }

    /** qt=bkg: up to rn places in the area (x_y corners, else the bound), in JSON. */
    private AbstractSearchResult backgroundSearch(Request r) throws JSONException {
        String wd = r.get("wd").trim();
        final int[] area = r.get("x_y").isEmpty() ? bound(r.get("b")) : bound(r.get("x_y"));
        if (wd.isEmpty() || area == null) {
            return r.error(510, BAD_REQUEST);
        }
        List<SearchData.Poi> found = find(wd, poi -> inside(poi, area), false, null);
        JSONArray content = new JSONArray();
        for (SearchData.Poi poi : found.subList(0, Math.min(found.size(), r.getInt("rn", 20)))) {
            content.put(new JSONObject().put("uid", poi.uid).put("name", poi.name).put("x", poi.x).put("y", poi.y));
        }
        return r.json(510, new JSONObject().put("total", found.size()).put("content", content));
    }

    /** qt=sug: up to 10 place names starting with the text, in the city when it is known. */
    private AbstractSearchResult suggestion(Request r) {
        String wd = r.get("wd").trim();
        SearchData.City city = SearchData.get().city(r.get("c"));
        SusvrResponse response = new SusvrResponse();
        for (SearchData.Poi poi : SearchData.get().pois) {
            if (!wd.isEmpty() && poi.name.startsWith(wd) && (city == null || poi.city == city.code)
                    && response.getPoiArrayList().size() < 10) {
                response.addPoiArray(new SusvrResponse.PoiElement().setPoiName(poi.name).setUid(poi.uid)
                        .setSubTitle(poi.addr).setCityId(poi.city).setCityName(SearchData.get().city(poi.city).name));
            }
        }
        return r.message(506, response);
    }

    /**
     * qt=rgc: the city of the point, the address of the nearest place in it, and the places within
     * bt * 500 of the point (bt 2 when not sent), nearest first, up to 10.
     */
    private AbstractSearchResult reverseGeocode(Request r) {
        final int[] loc = point(r.get("loc"));
        if (loc == null) {
            return r.error(932, BAD_REQUEST);
        }
        final SearchData.City city = SearchData.get().cityAt(loc[0], loc[1]);
        if (city == null) {
            return r.error(932, NO_RESULT);
        }
        final int radius = 500 * Math.max(1, r.getInt("bt", 2));
        List<SearchData.Poi> inCity = find("", poi -> poi.city == city.code, false, loc);
        Rgc rgc = new Rgc().setCityName(city.name).setCityCode(city.code).setX(loc[0]).setY(loc[1])
                .setAddress(inCity.isEmpty() ? city.name : inCity.get(0).addr);
        for (SearchData.Poi poi : inCity) {
            if (distance(poi.x, poi.y, loc) <= radius && rgc.getPoisList().size() < 10) {
                rgc.addPois(contents(poi, loc));
            }
        }
        return r.message(932, rgc);
    }

    /** qt=inf: the place of the uid. */
    private AbstractSearchResult detail(Request r) {
        SearchData.Poi poi = SearchData.get().poi(r.get("uid"));
        return poi == null ? r.error(6, NO_RESULT) : r.message(6, new Inf().setContent(contents(poi, null)));
    }

    /** qt=cen: the city at the bound's centre, else the map's city, else the located city, in JSON. */
    private AbstractSearchResult currentCity(Request r) throws JSONException {
        SearchData data = SearchData.get();
        int[] b = bound(r.get("b"));
        SearchData.City city = b == null ? null : data.cityAt((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
        if (city == null) {
            city = data.city(r.get("map_city"));
        }
        if (city == null) {
            city = data.city(r.get("loc_city"));
        }
        if (city == null) {
            return r.error(4, NO_RESULT);
        }
        return r.json(4, new JSONObject().put("current_city", new JSONObject().put("code", city.code)
                .put("name", city.name).put("x", city.centerX()).put("y", city.centerY()).put("level", city.level)));
    }

    // ---- share service

    /**
     * qt=share: the shared page's address (the share service, the kind, and the params sorted by
     * name) made short. A POI share needs a known uid, a map or point share a point, a street
     * share a panorama id.
     */
    private AbstractSearchResult share(Request r) throws JSONException {
        String kind = r.get("type");
        boolean ok;
        switch (kind) {
            case "poi":
                if (SearchData.get().poi(r.get("uid")) == null) {
                    return r.error(500, NO_RESULT);
                }
                ok = true;
                break;
            case "map":
            case "rgc":
                ok = point(r.get("loc")) != null;
                break;
            case "bus":
            case "car":
                ok = point(r.get("sloc")) != null && point(r.get("eloc")) != null;
                break;
            case "street":
                ok = !r.get("panoid").isEmpty();
                break;
            default:
                ok = false;
        }
        if (!ok) {
            return r.error(500, BAD_REQUEST);
        }
        Uri.Builder page = Uri.parse(r.url + "/" + kind).buildUpon();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(r.p).entrySet()) {
            if (!e.getKey().equals("qt") && !e.getKey().equals("type")) {
                page.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return shortUrl(r, page.build().toString());
    }

    /** The short URL of a long one: the same long URL always gets the same short one. */
    private synchronized AbstractSearchResult shortUrl(Request r, String longUrl) throws JSONException {
        String shortUrl = shortOfLong.get(longUrl);
        if (shortUrl == null) {
            String code = Integer.toString(longOfCode.size() + 1, 36);
            shortUrl = UrlProviderFactory.getUrlProvider().getShareUrl() + "/s/" + code;
            shortOfLong.put(longUrl, shortUrl);
            longOfCode.put(code, longUrl);
        }
        return r.json(500, new JSONObject().put("url", shortUrl));
    }

    /** qt=s2l: the long URL of a short one made here. */
    private synchronized AbstractSearchResult longUrl(Request r) throws JSONException {
        String prefix = UrlProviderFactory.getUrlProvider().getShareUrl() + "/s/";
        String url = r.get("url");
        String longUrl = url.startsWith(prefix) ? longOfCode.get(url.substring(prefix.length())) : null;
        return longUrl == null ? r.error(508, NO_RESULT) : r.json(508, new JSONObject().put("url", longUrl));
    }

    /** qt=rgcshare: the point, name and address of a point share's id, in JSON. */
    private synchronized AbstractSearchResult sharedPoint(Request r) throws JSONException {
        String longUrl = longOfCode.get(r.get("id"));
        Uri page = longUrl == null ? null : Uri.parse(longUrl);
        if (page == null || !page.getPath().endsWith("/rgc")) {
            return r.error(33, NO_RESULT);
        }
        int[] loc = point(page.getQueryParameter("loc"));
        return r.json(33, new JSONObject().put("content", new JSONObject().put("name", page.getQueryParameter("name"))
                .put("addr", page.getQueryParameter("addr")).put("x", loc[0]).put("y", loc[1])));
    }

    /** A message as JSON: each getter's value under its name (a list getter without "List"). */
    static Object toJson(Object value) {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (!(value instanceof MessageMicro)) {
            return value;
        }
        JSONObject json = new JSONObject();
        try {
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                if (name.startsWith("get") && m.getParameterTypes().length == 0 && m.getDeclaringClass() != Object.class) {
                    String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    json.put(key.endsWith("List") ? key.substring(0, key.length() - 4) : key, toJson(m.invoke(value)));
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
