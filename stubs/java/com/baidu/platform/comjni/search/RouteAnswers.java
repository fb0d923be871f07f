package com.baidu.platform.comjni.search;

import com.baidu.entity.pb.Bsl;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.BusCrossCity;
import com.baidu.entity.pb.BusList;
import com.baidu.entity.pb.BusSusvrResponse;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.RoutePlan;
import com.baidu.entity.pb.RouteTraffic;
import com.baidu.entity.pb.Rtbl;
import com.baidu.entity.pb.Rtbus;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the search engine stand-in: route plans, bus lines and real-time bus. Nodes are resolved
 * against the data (uid, keyword in the node's city, or the point as given); legs run along
 * straight lines; times come from a speed per mode (map units, about metres, a second), bus times
 * from the lines' schedules and the current time.
 */
final class RouteAnswers {
    static final int TOO_CLOSE = 111100001;
    static final int NO_BUS_CITY = 111100005;
    static final int NO_BUS_PLAN = 111100006;
    private static final double WALK = 1.2, RUN = 2.8, BIKE = 4, ROAD = 10, HIGHWAY = 20, BUS = 5.5, SUBWAY = 10;
    private static final int NEAR_STATION = 1500;
    private static final int STOP_SECONDS = 30;

    private RouteAnswers() {
    }

    /** A node as resolved: the node, or the candidates of an ambiguous keyword (prio: exact first). */
    static final class Resolved {
        RoutePlan.Node node;
        boolean prio;
        final List<PoiResult.Contents> points = new ArrayList<PoiResult.Contents>();
        final List<TrafficPois.CityPois> citys = new ArrayList<TrafficPois.CityPois>();
    }

    static RoutePlan.Node node(SearchData.Poi poi) {
        return new RoutePlan.Node().setName(poi.name).setUid(poi.uid).setX(poi.x).setY(poi.y).setCityId(poi.city);
    }

    /** null when the node cannot be found at all. */
    static Resolved resolve(String json, SearchData.City fallback) throws JSONException {
        SearchData data = SearchData.get();
        JSONObject n = new JSONObject(json);
        String type = n.optString("type");
        int nt = n.optInt("nt", -1);
        int[] pt = n.has("pt") ? SearchEngine.point(n.getString("pt")) : null;
        String wd = n.optString("wd").trim();
        Resolved r = new Resolved();
        SearchData.Poi byUid = data.poi(n.optString("uid"));
        if ((type.equals("UID") || nt == 0) && byUid != null) {
            r.node = node(byUid);
            return r;
        }
        if (pt != null && (wd.isEmpty() || type.equals("LOCATION") || nt == 1 || nt == 101 || nt == 105)) {
            SearchData.City at = data.cityAt(pt[0], pt[1]);
            r.node = new RoutePlan.Node().setName(wd).setX(pt[0]).setY(pt[1]).setCityId(at == null ? 0 : at.code);
            return r;
        }
        if (wd.isEmpty()) {
            return null;
        }
        SearchData.City given = data.city(n.optString("c"));
        final SearchData.City city = given != null ? given : fallback;
        List<SearchData.Poi> found = SearchEngine.find(wd, city == null ? null : poi -> poi.city == city.code, false, null);
        if (found.size() == 1) {
            r.node = node(found.get(0));
            return r;
        }
        for (SearchData.Poi poi : found) {
            r.points.add(SearchEngine.contents(poi, null));
        }
        r.prio = !found.isEmpty() && found.get(0).name.equals(wd);
        for (final SearchData.City other : data.cities) {
            List<SearchData.Poi> there = found.isEmpty() ? SearchEngine.find(wd, poi -> poi.city == other.code, false, null)
                    : Collections.<SearchData.Poi>emptyList();
            if (!there.isEmpty()) {
                TrafficPois.CityPois cityPois = new TrafficPois.CityPois().setCode(other.code).setName(other.name);
                for (SearchData.Poi poi : there) {
                    cityPois.getPoisList().add(SearchEngine.contents(poi, null));
                }
                r.citys.add(cityPois);
            }
        }
        return r.points.isEmpty() && r.citys.isEmpty() ? null : r;
    }

    /** A resolved node's candidates: itself, taken at once. */
    private static void candidates(Resolved r, List<PoiResult.Contents> points, List<TrafficPois.CityPois> citys) {
        if (r.node != null) {
            RoutePlan.Node n = r.node;
            points.add(new PoiResult.Contents().setName(n.getName()).setUid(n.getUid()).setX(n.getX()).setY(n.getY())
                    .setCityId(n.getCityId()));
        } else {
            points.addAll(r.points);
            citys.addAll(r.citys);
        }
    }

    /** The nodes of a route request: start, vias, end; or the address-list answer; or an error. */
    private static Object nodes(SearchEngine.Request r, int type) throws JSONException {
        SearchData data = SearchData.get();
        if (r.get("sn").isEmpty() || r.get("en").isEmpty()) {
            return r.error(type, SearchEngine.BAD_REQUEST);
        }
        SearchData.City current = data.city(r.get("c"));
        SearchData.City sc = data.city(r.get("sc"));
        SearchData.City ec = data.city(r.get("ec"));
        Resolved start = resolve(r.get("sn"), sc != null ? sc : current);
        Resolved end = resolve(r.get("en"), ec != null ? ec : current);
        if (start == null || end == null) {
            return r.error(type, SearchEngine.NO_RESULT);
        }
        if (start.node == null || end.node == null) {
            TrafficPois pois = new TrafficPois().setStartPrio(start.node != null || start.prio)
                    .setEndPrio(end.node != null || end.prio);
            candidates(start, pois.getStartPointsList(), pois.getStartCitysList());
            candidates(end, pois.getEndPointsList(), pois.getEndCitysList());
            return r.message(23, pois);
        }
        List<RoutePlan.Node> nodes = new ArrayList<RoutePlan.Node>();
        nodes.add(start.node);
        JSONArray via = r.get("via").isEmpty() ? new JSONArray() : new JSONArray(r.get("via"));
        for (int i = 0; i < via.length(); i++) {
            Resolved v = resolve(via.getJSONObject(i).toString(), current);
            if (v == null) {
                return r.error(type, SearchEngine.NO_RESULT);
            }
            PoiResult.Contents first = v.node == null ? v.points.isEmpty() ? v.citys.get(0).getPoisList().get(0) : v.points.get(0) : null;
            nodes.add(v.node != null ? v.node : new RoutePlan.Node().setName(first.getName()).setUid(first.getUid())
                    .setX(first.getX()).setY(first.getY()).setCityId(first.getCityId()));
        }
        nodes.add(end.node);
        return nodes;
    }

    private static <T extends RoutePlan> T plan(T plan, List<RoutePlan.Node> nodes) {
        plan.setStart(nodes.get(0)).setEnd(nodes.get(nodes.size() - 1));
        plan.getViaList().addAll(nodes.subList(1, nodes.size() - 1));
        return plan;
    }

    static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.round(Math.hypot(x1 - x2, y1 - y2));
    }

    private static RoutePlan.Step step(String type, double speed, int sx, int sy, int ex, int ey) {
        int d = distance(sx, sy, ex, ey);
        return new RoutePlan.Step().setType(type).setDistance(d).setDuration((int) Math.round(d / speed))
                .setPoints(sx, sy, ex, ey);
    }

    private static RoutePlan.Step step(String type, double speed, RoutePlan.Node a, RoutePlan.Node b) {
        return step(type, speed, a.getX(), a.getY(), b.getX(), b.getY());
    }

    /**
     * qt=walk (31, a list answer), qt=run (928), qt=bike (926): straight legs through the nodes. A
     * run shorter than run_dis goes out and back from the end (north, east, south or west by
     * run_index) to make up the distance.
     */
    static AbstractSearchResult foot(SearchEngine.Request r, String qt) throws JSONException {
        int type = qt.equals("walk") ? 31 : qt.equals("run") ? 928 : 926;
        Object nodes = nodes(r, type);
        if (!(nodes instanceof List)) {
            return (AbstractSearchResult) nodes;
        }
        List<RoutePlan.Node> n = (List<RoutePlan.Node>) nodes;
        String kind = qt.equals("bike") ? "ride" : "walk";
        double speed = qt.equals("walk") ? WALK : qt.equals("run") ? RUN : BIKE;
        RoutePlan.Route route = new RoutePlan.Route();
        for (int i = 1; i < n.size(); i++) {
            route.addSteps(step(kind, speed, n.get(i - 1), n.get(i)));
        }
        int missing = r.getInt("run_dis", 0) - route.getDistance();
        if (qt.equals("run") && missing > 0) {
            int[][] dirs = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
            int[] dir = dirs[Math.abs(r.getInt("run_index", 0)) % 4];
            RoutePlan.Node end = n.get(n.size() - 1);
            int tx = end.getX() + dir[0] * missing / 2;
            int ty = end.getY() + dir[1] * missing / 2;
            route.addSteps(step(kind, speed, end.getX(), end.getY(), tx, ty));
            route.addSteps(step(kind, speed, tx, ty, end.getX(), end.getY()));
        }
        WalkPlan plan = plan(new WalkPlan(), n);
        plan.getRoutesList().add(route);
        if (type == 31 && !r.json) {
            return new ProtobufListResult(r.id, type, new ArrayList<MessageMicro>(Arrays.asList(plan)));
        }
        return r.message(type, plan);
    }

    /** Speed factor of road traffic now: 0.5 in the rush hours (7-9, 17-19), 0.7 by day, else 1. */
    static double traffic() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour == 7 || hour == 8 || hour == 17 || hour == 18 ? 0.5 : hour >= 10 && hour < 17 ? 0.7 : 1;
    }

    /**
     * qt=car (801): a city-road plan (straight legs) and, for trips over 5000, a highway plan (30 %
     * longer, twice as fast, 0.5 yuan a km toll); with traffic on, road speeds follow the hour (the
     * highway keeps 80 % in jams). LESS_TIME orders by time, LESS_WAY by distance, LESS_HIGHWAY
     * drops the highway, LESS_BLOCK orders by time in the traffic of the hour.
     */
    static AbstractSearchResult car(SearchEngine.Request r) throws JSONException {
        Object nodes = nodes(r, 801);
        if (!(nodes instanceof List)) {
            return (AbstractSearchResult) nodes;
        }
        List<RoutePlan.Node> n = (List<RoutePlan.Node>) nodes;
        String strategy = r.get("st");
        double factor = !r.get("traffic").equals("0") || strategy.equals("LESS_BLOCK") ? traffic() : 1;
        Cars plan = plan(new Cars(), n);
        RoutePlan.Route road = new RoutePlan.Route();
        RoutePlan.Route highway = new RoutePlan.Route();
        for (int i = 1; i < n.size(); i++) {
            road.addSteps(step("drive", ROAD * factor, n.get(i - 1), n.get(i)).setName("城市道路"));
            RoutePlan.Step fast = step("drive", HIGHWAY * Math.max(factor, 0.8) / 1.3, n.get(i - 1), n.get(i));
            highway.addSteps(fast.setName("高速").setDistance(fast.getDistance() * 13 / 10));
        }
        plan.getRoutesList().add(road);
        if (road.getDistance() > 5000 && !strategy.equals("LESS_HIGHWAY")) {
            plan.getRoutesList().add(highway.setPrice(highway.getDistance() / 2000));
        }
        Collections.sort(plan.getRoutesList(), strategy.equals("LESS_WAY")
                ? Comparator.comparingInt(RoutePlan.Route::getDistance) : Comparator.comparingInt(RoutePlan.Route::getDuration));
        return r.message(801, plan);
    }

    /** Seconds from a line's first station to its station k, at the line's speed and 30 s a stop. */
    static int offset(SearchData.Line line, int k) {
        double seconds = 0;
        for (int m = 0; m < k; m++) {
            SearchData.Poi a = line.stations.get(m);
            SearchData.Poi b = line.stations.get(m + 1);
            seconds += distance(a.x, a.y, b.x, b.y) / (line.subway ? SUBWAY : BUS) + STOP_SECONDS;
        }
        return (int) Math.round(seconds);
    }

    /** A ride on a line from station i to station j (either way), waiting half the headway. */
    private static RoutePlan.Step ride(SearchData.Line line, int i, int j) {
        int distance = 0;
        for (int m = Math.min(i, j); m < Math.max(i, j); m++) {
            SearchData.Poi a = line.stations.get(m);
            SearchData.Poi b = line.stations.get(m + 1);
            distance += distance(a.x, a.y, b.x, b.y);
        }
        SearchData.Poi from = line.stations.get(i);
        SearchData.Poi to = line.stations.get(j);
        return new RoutePlan.Step().setType(line.subway ? "subway" : "bus").setName(line.name).setUid(line.uid)
                .setStops(Math.abs(j - i)).setDistance(distance)
                .setDuration(Math.abs(offset(line, j) - offset(line, i)) + line.headway * 30)
                .setPoints(from.x, from.y, to.x, to.y);
    }

    /** Walking to or from a station; with mixed riding on, legs over 500 are ridden. */
    private static RoutePlan.Step access(boolean mix, int sx, int sy, int ex, int ey) {
        boolean bike = mix && distance(sx, sy, ex, ey) > 500;
        return step(bike ? "ride" : "walk", bike ? BIKE : WALK, sx, sy, ex, ey);
    }

    private static int walking(RoutePlan.Route route) {
        int d = 0;
        for (RoutePlan.Step s : route.getStepsList()) {
            d += s.getType().equals("walk") ? s.getDistance() : 0;
        }
        return d;
    }

    private static int rides(RoutePlan.Route route, String type) {
        int n = 0;
        for (RoutePlan.Step s : route.getStepsList()) {
            n += s.getType().equals(type) || (type == null && s.getStops() > 0) ? 1 : 0;
        }
        return n;
    }

    /**
     * qt=bus (14): across cities (48) when the ends lie in different cities; else plans on one line,
     * or two lines changing at a shared station, from a station within 1500 of the start to one
     * within 1500 of the end. st: RECOMMEND least time, TRANSFER_FIRST fewest lines, WALK_FIRST least
     * walking, NO_SUBWAY no subway, SUBWAY_FIRST subway plans first; rn keeps that many plans.
     */
    static AbstractSearchResult bus(SearchEngine.Request r) throws JSONException {
        Object nodes = nodes(r, 14);
        if (!(nodes instanceof List)) {
            return (AbstractSearchResult) nodes;
        }
        List<RoutePlan.Node> n = (List<RoutePlan.Node>) nodes;
        RoutePlan.Node start = n.get(0);
        RoutePlan.Node end = n.get(n.size() - 1);
        if (start.getCityId() != end.getCityId()) {
            return CrossCity.answer(r, start, end);
        }
        if (distance(start.getX(), start.getY(), end.getX(), end.getY()) < 500) {
            return r.error(14, TOO_CLOSE);
        }
        List<SearchData.Line> lines = new ArrayList<SearchData.Line>();
        for (SearchData.Line line : SearchData.get().lines) {
            if (line.city == start.getCityId() && !(line.subway && r.get("st").equals("NO_SUBWAY"))) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            return r.error(14, NO_BUS_CITY);
        }
        boolean mix = r.get("mix").equals("1");
        Bus plan = plan(new Bus(), n);
        for (SearchData.Line a : lines) {
            for (SearchData.Line b : lines) {
                for (int i = 0; i < a.stations.size(); i++) {
                    for (int j = 0; j < b.stations.size(); j++) {
                        SearchData.Poi on = a.stations.get(i);
                        SearchData.Poi off = b.stations.get(j);
                        if (distance(start.getX(), start.getY(), on.x, on.y) > NEAR_STATION
                                || distance(off.x, off.y, end.getX(), end.getY()) > NEAR_STATION) {
                            continue;
                        }
                        for (SearchData.Poi change : a == b ? Collections.singletonList(off) : a.stations) {
                            int ta = a.stations.indexOf(change);
                            int tb = b.stations.indexOf(change);
                            if (ta == i || tb < 0 || tb == j && a != b) {
                                continue;
                            }
                            RoutePlan.Route route = new RoutePlan.Route();
                            route.addSteps(access(mix, start.getX(), start.getY(), on.x, on.y));
                            route.addSteps(ride(a, i, ta));
                            if (a != b) {
                                route.addSteps(ride(b, tb, j));
                            }
                            route.addSteps(access(mix, off.x, off.y, end.getX(), end.getY()));
                            plan.getRoutesList().add(route);
                        }
                    }
                }
            }
        }
        Comparator<RoutePlan.Route> byTime = Comparator.comparingInt(RoutePlan.Route::getDuration);
        switch (r.get("st")) {
            case "TRANSFER_FIRST":
                byTime = Comparator.comparingInt((RoutePlan.Route route) -> rides(route, null)).thenComparing(byTime);
                break;
            case "WALK_FIRST":
                byTime = Comparator.comparingInt(RouteAnswers::walking).thenComparing(byTime);
                break;
            case "SUBWAY_FIRST":
                byTime = Comparator.comparingInt((RoutePlan.Route route) -> rides(route, "subway") > 0 ? 0 : 1).thenComparing(byTime);
                break;
            default:
        }
        Collections.sort(plan.getRoutesList(), byTime);
        List<String> seen = new ArrayList<String>();
        for (Iterator<RoutePlan.Route> it = plan.getRoutesList().iterator(); it.hasNext(); ) {
            StringBuilder lineUids = new StringBuilder();
            for (RoutePlan.Step s : it.next().getStepsList()) {
                lineUids.append(s.getUid()).append(';');
            }
            if (seen.contains(lineUids.toString()) || seen.size() >= r.getInt("rn", 5)) {
                it.remove();
            } else {
                seen.add(lineUids.toString());
            }
        }
        return plan.getRoutesCount() == 0 ? r.error(14, NO_BUS_PLAN) : r.message(14, plan);
    }

    /**
     * qt=bus across cities (48): by train between railway stations (hourly 06:00-22:00, 0.3 yuan a
     * km), plane between airports (every 3 hours 08:00-20:00, 0.8 yuan a km + 50) or coach between
     * railway stations of cities under 300 km apart (every 30 minutes 06:00-20:00, 0.25 yuan a km),
     * as ctype allows; taxi legs at city-road speed; the next two departures after the start time
     * ("time", else now) of each pair, ordered by cst.
     */
    static final class CrossCity {
        final RoutePlan.Route route = new RoutePlan.Route();
        int depart;
        int arrive;
        int access;

        static AbstractSearchResult answer(SearchEngine.Request r, RoutePlan.Node start, RoutePlan.Node end) {
            String ctype = r.get("ctype");
            Calendar now = Calendar.getInstance();
            int begin = r.get("time").isEmpty() ? now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
                    : SearchData.minutes(r.get("time"));
            List<CrossCity> plans = new ArrayList<CrossCity>();
            int apart = distance(start.getX(), start.getY(), end.getX(), end.getY());
            String[][] means = {{"train", "火车站", "360", "22", "60", "30"}, {"plane", "机场", "480", "20", "180", "80"},
                    {"coach", "火车站", "360", "20", "30", "25"}};
            for (String[] m : means) {
                if (!(ctype.isEmpty() || ctype.equals("MIXED") || ctype.equalsIgnoreCase(m[0]))
                        || m[0].equals("coach") && apart > 300000) {
                    continue;
                }
                for (SearchData.Poi a : terminals(start.getCityId(), m[1])) {
                    for (SearchData.Poi b : terminals(end.getCityId(), m[1])) {
                        int toTerminal = distance(start.getX(), start.getY(), a.x, a.y);
                        int ready = begin + (int) Math.ceil(toTerminal / ROAD / 60);
                        int first = Integer.parseInt(m[2]);
                        int every = Integer.parseInt(m[4]);
                        for (int dep = first, found = 0; dep <= Integer.parseInt(m[3]) * 60 && found < 2; dep += every) {
                            if (dep >= ready) {
                                found++;
                                plans.add(plan(m[0], m[0].equals("plane") ? 200 : m[0].equals("train") ? 40 : 20,
                                        Integer.parseInt(m[5]), start, end, a, b, begin, dep));
                            }
                        }
                    }
                }
            }
            Comparator<CrossCity> order;
            switch (r.get("cst")) {
                case "ROUTE_TIME_FIRST":
                case "ROUTE_TIME_SHORT_TO_LONG":
                    order = Comparator.comparingInt(p -> p.route.getDuration());
                    break;
                case "ROUTE_TIME_LONG_TO_SHORT":
                    order = Comparator.comparingInt(p -> -p.route.getDuration());
                    break;
                case "START_TIME_FIRST":
                case "START_TIME_EARLY_TO_LATE":
                    order = Comparator.comparingInt(p -> p.depart);
                    break;
                case "START_TIME_LATE_TO_EARLY":
                    order = Comparator.comparingInt(p -> -p.depart);
                    break;
                case "PRICE_LOW_TO_HIGH":
                    order = Comparator.comparingInt(p -> p.route.getPrice());
                    break;
                case "PRICE_HIGH_TO_LOW":
                    order = Comparator.comparingInt(p -> -p.route.getPrice());
                    break;
                case "NEAREST_MY_LOCATION":
                    order = Comparator.comparingInt(p -> p.access);
                    break;
                default:
                    order = Comparator.comparingInt(p -> p.arrive);
            }
            Collections.sort(plans, order);
            if (plans.isEmpty()) {
                return r.error(48, NO_BUS_PLAN);
            }
            BusCrossCity answer = new BusCrossCity();
            answer.setStart(start).setEnd(end);
            for (CrossCity p : plans) {
                answer.getRoutesList().add(p.route);
            }
            return r.message(48, answer);
        }

        private static List<SearchData.Poi> terminals(int city, String tag) {
            List<SearchData.Poi> found = new ArrayList<SearchData.Poi>();
            for (SearchData.Poi poi : SearchData.get().pois) {
                if (poi.city == city && Arrays.asList(poi.tags).contains(tag)) {
                    found.add(poi);
                }
            }
            return found;
        }

        /** Taxi to a, the service departing at dep (minutes of the day), taxi from b. */
        private static CrossCity plan(String kind, double speed, int yuanPer100Km, RoutePlan.Node start,
                RoutePlan.Node end, SearchData.Poi a, SearchData.Poi b, int begin, int dep) {
            CrossCity p = new CrossCity();
            RoutePlan.Step main = step(kind, speed, a.x, a.y, b.x, b.y).setName(a.name + "-" + b.name)
                    .setDepartTime(String.format("%02d:%02d", dep / 60, dep % 60));
            RoutePlan.Step to = step("drive", ROAD, start.getX(), start.getY(), a.x, a.y);
            p.route.addSteps(to.setDuration((dep - begin) * 60));
            p.route.addSteps(main);
            p.route.addSteps(step("drive", ROAD, b.x, b.y, end.getX(), end.getY()));
            p.route.setPrice(main.getDistance() / 1000 * yuanPer100Km / 100 + (kind.equals("plane") ? 50 : 0));
            p.depart = dep;
            p.arrive = begin + p.route.getDuration() / 60;
            p.access = to.getDistance();
            return p;
        }
    }

    /**
     * qt=wnear (923) and qt=bnear (927): places matching wd within 500 (walking) or 1000 (riding) of
     * the straight legs through the nodes (an ambiguous node taken as its first candidate), in
     * order along the route, each with its distance from the route.
     */
    static AbstractSearchResult alongRoute(SearchEngine.Request r, String qt) throws JSONException {
        int type = qt.equals("wnear") ? 923 : 927;
        String wd = r.get("wd").trim();
        if (wd.isEmpty()) {
            return r.error(type, SearchEngine.BAD_REQUEST);
        }
        Object nodes = nodes(r, type);
        if (!(nodes instanceof List)) {
            if (!(nodes instanceof ProtobufResult)) {
                return (AbstractSearchResult) nodes;
            }
            TrafficPois pois = (TrafficPois) ((ProtobufResult) nodes).getResult();
            nodes = Arrays.asList(first(pois.getStartPointsList(), pois.getStartCitysList()),
                    first(pois.getEndPointsList(), pois.getEndCitysList()));
        }
        final List<RoutePlan.Node> n = (List<RoutePlan.Node>) nodes;
        final int width = type == 923 ? 500 : 1000;
        final double[] along = new double[SearchData.get().pois.size()];
        final double[] off = new double[along.length];
        List<SearchData.Poi> found = SearchEngine.find(wd, poi -> {
            int k = SearchData.get().pois.indexOf(poi);
            off[k] = Double.MAX_VALUE;
            double walked = 0;
            for (int i = 1; i < n.size(); i++) {
                RoutePlan.Node a = n.get(i - 1);
                RoutePlan.Node b = n.get(i);
                double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
                double len = Math.max(1, Math.hypot(dx, dy));
                double t = Math.max(0, Math.min(1, ((poi.x - a.getX()) * dx + (poi.y - a.getY()) * dy) / (len * len)));
                double d = Math.hypot(a.getX() + t * dx - poi.x, a.getY() + t * dy - poi.y);
                if (d < off[k]) {
                    off[k] = d;
                    along[k] = walked + t * len;
                }
                walked += len;
            }
            return off[k] <= width;
        }, false, null);
        Collections.sort(found, Comparator.comparingDouble(poi -> along[SearchData.get().pois.indexOf(poi)]));
        PoiResult result = new PoiResult().setTotal(found.size());
        for (SearchData.Poi poi : found) {
            result.addContents(SearchEngine.contents(poi, null).setDistance((int) Math.round(off[SearchData.get().pois.indexOf(poi)])));
        }
        return found.isEmpty() ? r.error(type, SearchEngine.NO_RESULT) : r.message(type, result);
    }

    private static RoutePlan.Node first(List<PoiResult.Contents> points, List<TrafficPois.CityPois> citys) {
        PoiResult.Contents c = points.isEmpty() ? citys.get(0).getPoisList().get(0) : points.get(0);
        return new RoutePlan.Node().setName(c.getName()).setUid(c.getUid()).setX(c.getX()).setY(c.getY()).setCityId(c.getCityId());
    }

    private static Bsl bsl(SearchData.Line line) {
        Bsl bsl = new Bsl().setUid(line.uid).setName(line.name).setCityId(line.city).setHeadway(line.headway)
                .setStartTime(String.format("%02d:%02d", line.first / 60, line.first % 60))
                .setEndTime(String.format("%02d:%02d", line.last / 60, line.last % 60));
        for (SearchData.Poi s : line.stations) {
            bsl.addStations(new Bsl.Station().setUid(s.uid).setName(s.name).setX(s.x).setY(s.y));
        }
        return bsl;
    }

    /** qt=bsl (941): the line of the uid. */
    static AbstractSearchResult lineDetail(SearchEngine.Request r) {
        SearchData.Line line = SearchData.get().line(r.get("uid"));
        return line == null ? r.error(941, SearchEngine.NO_RESULT) : r.message(941, bsl(line));
    }

    /**
     * qt=bsllist (15): lines of the city whose name holds wd or that stop at a station whose name
     * does; rtbus=1 keeps those with real-time bus; nearest station to loc first; page pn of rn.
     */
    static AbstractSearchResult lineList(SearchEngine.Request r) {
        String wd = r.get("wd").trim();
        SearchData.City city = SearchData.get().city(r.get("c"));
        final int[] loc = SearchEngine.location(r);
        if (wd.isEmpty()) {
            return r.error(15, SearchEngine.BAD_REQUEST);
        }
        List<SearchData.Line> found = new ArrayList<SearchData.Line>();
        for (SearchData.Line line : SearchData.get().lines) {
            boolean match = line.name.contains(wd);
            for (SearchData.Poi s : line.stations) {
                match |= s.name.contains(wd);
            }
            if (match && (city == null || line.city == city.code) && (line.rtbus || !r.get("rtbus").equals("1"))) {
                found.add(line);
            }
        }
        if (loc != null) {
            Collections.sort(found, Comparator.comparingInt(line -> nearest(line, loc)));
        }
        int pn = r.getInt("pn", 0);
        int rn = r.getInt("rn", 10);
        if (found.size() <= pn * rn) {
            return r.error(15, SearchEngine.NO_RESULT);
        }
        BusList list = new BusList().setTotal(found.size());
        for (SearchData.Line line : found.subList(pn * rn, Math.min(found.size(), (pn + 1) * rn))) {
            list.addLines(new BusList.Line().setUid(line.uid).setName(line.name).setRtbus(line.rtbus)
                    .setStartStation(line.stations.get(0).name).setEndStation(line.stations.get(line.stations.size() - 1).name)
                    .setDistance(loc == null ? 0 : nearest(line, loc)));
        }
        return r.message(15, list);
    }

    private static int nearest(SearchData.Line line, int[] loc) {
        int best = Integer.MAX_VALUE;
        for (SearchData.Poi s : line.stations) {
            best = Math.min(best, distance(s.x, s.y, loc[0], loc[1]));
        }
        return best;
    }

    static int secondsOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    /**
     * The station's lines (those asked, else all) with the seconds to the next bus (buses leave the
     * first station every headway from the first to the last departure) and the stations it is
     * away; -1 and -1 when no bus comes any more today. null for an unknown station.
     */
    static Rtbus arrivals(String stationUid, String lineUids) {
        SearchData.Poi station = SearchData.get().poi(stationUid);
        if (station == null) {
            return null;
        }
        int now = secondsOfDay();
        Rtbus rtbus = new Rtbus().setStationUid(station.uid).setStationName(station.name);
        List<String> asked = Arrays.asList(lineUids.split(","));
        for (SearchData.Line line : SearchData.get().lines) {
            int k = line.stations.indexOf(station);
            if (k < 0 || !lineUids.isEmpty() && !asked.contains(line.uid)) {
                continue;
            }
            Rtbus.Line l = new Rtbus.Line().setUid(line.uid).setName(line.name).setArriveTime(-1).setStopsAway(-1);
            for (int dep = line.first * 60; dep <= line.last * 60; dep += line.headway * 60) {
                if (dep + offset(line, k) >= now) {
                    int passed = 0;
                    while (passed < k && dep + offset(line, passed + 1) <= now) {
                        passed++;
                    }
                    l.setArriveTime(dep + offset(line, k) - now).setStopsAway(dep > now ? k : k - passed);
                    break;
                }
            }
            rtbus.addLines(l);
        }
        return rtbus;
    }

    /** qt=rtbus (943). */
    static AbstractSearchResult rtbus(SearchEngine.Request r) {
        Rtbus rtbus = arrivals(r.get("station"), r.get("lines"));
        return rtbus == null ? r.error(943, SearchEngine.NO_RESULT) : r.message(943, rtbus);
    }

    /** qt=rtbusx (49): the same as JSON text in bytes (station, else the first of stations). */
    static AbstractSearchResult rtbusText(SearchEngine.Request r) throws JSONException {
        String station = r.get("station").isEmpty() ? r.get("stations").split(",")[0] : r.get("station");
        Rtbus rtbus = arrivals(station, r.get("lines"));
        if (rtbus == null) {
            return r.error(49, SearchEngine.NO_RESULT);
        }
        JSONArray lines = new JSONArray();
        for (Rtbus.Line l : rtbus.getLinesList()) {
            lines.put(new JSONObject().put("uid", l.getUid()).put("name", l.getName()).put("arrive", l.getArriveTime())
                    .put("stops", l.getStopsAway()));
        }
        String text = new JSONObject().put("station", new JSONObject().put("uid", rtbus.getStationUid())
                .put("name", rtbus.getStationName())).put("lines", lines).toString();
        return new ByteArrayResult(r.id, 49, text.getBytes(StandardCharsets.UTF_8));
    }

    /** qt=rtbl (916): the buses on the line now, each between its last station passed and the next. */
    static AbstractSearchResult rtbl(SearchEngine.Request r) {
        SearchData.Line line = SearchData.get().line(r.get("uid"));
        if (line == null) {
            return r.error(916, SearchEngine.NO_RESULT);
        }
        int now = secondsOfDay();
        int last = line.stations.size() - 1;
        Rtbl rtbl = new Rtbl().setUid(line.uid).setName(line.name);
        for (int dep = line.first * 60; dep <= line.last * 60; dep += line.headway * 60) {
            int run = now - dep;
            if (run < 0 || run > offset(line, last)) {
                continue;
            }
            int m = 0;
            while (m < last && offset(line, m + 1) <= run) {
                m++;
            }
            SearchData.Poi a = line.stations.get(m);
            SearchData.Poi b = line.stations.get(Math.min(m + 1, last));
            double t = m == last ? 0 : Math.min(1, (run - offset(line, m)) / (double) (offset(line, m + 1) - offset(line, m)));
            rtbl.addBuses(new Rtbl.Bus().setStationIndex(m).setX((int) (a.x + t * (b.x - a.x))).setY((int) (a.y + t * (b.y - a.y))));
        }
        return r.message(916, rtbl);
    }

    /** qt=bsug (506): lines (type 0) and stations (type 1) of the city whose name starts with wd. */
    static AbstractSearchResult busSuggestion(SearchEngine.Request r) {
        String wd = r.get("wd").trim();
        SearchData.City city = SearchData.get().city(r.get("c"));
        BusSusvrResponse response = new BusSusvrResponse();
        List<SearchData.Poi> stations = new ArrayList<SearchData.Poi>();
        for (SearchData.Line line : SearchData.get().lines) {
            if (!wd.isEmpty() && (city == null || line.city == city.code)) {
                if (line.name.startsWith(wd)) {
                    response.addElements(new BusSusvrResponse.Element().setName(line.name).setUid(line.uid).setType(0));
                }
                for (SearchData.Poi s : line.stations) {
                    if (s.name.startsWith(wd) && !stations.contains(s)) {
                        stations.add(s);
                        response.addElements(new BusSusvrResponse.Element().setName(s.name).setUid(s.uid).setType(1));
                    }
                }
            }
        }
        return r.message(506, response);
    }

    /** qt=traffic (808): each route's distance, driving time and level in the traffic of the hour. */
    static AbstractSearchResult traffic(SearchEngine.Request r) throws JSONException {
        JSONArray routes = new JSONArray(r.get("routes").isEmpty() ? "[]" : r.get("routes"));
        double factor = traffic();
        RouteTraffic answer = new RouteTraffic();
        for (int i = 0; i < routes.length(); i++) {
            int[] a = SearchEngine.point(routes.getJSONObject(i).getString("start"));
            int[] b = SearchEngine.point(routes.getJSONObject(i).getString("end"));
            int d = distance(a[0], a[1], b[0], b[1]);
            answer.addItems(new RouteTraffic.Item().setDistance(d).setDuration((int) Math.round(d / (ROAD * factor)))
                    .setLevel(factor == 1 ? 0 : factor > 0.5 ? 1 : 2));
        }
        return routes.length() == 0 ? r.error(808, SearchEngine.BAD_REQUEST) : r.message(808, answer);
    }
}
