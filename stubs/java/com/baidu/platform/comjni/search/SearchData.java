package com.baidu.platform.comjni.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the search engine stand-in: the cities, places and bus lines of
 * stubs/resources/searchdata/places.txt.
 */
final class SearchData {
    static final class City {
        int code;
        String name;
        int left, bottom, right, top, level;

        boolean contains(int x, int y) {
            return x >= left && x <= right && y >= bottom && y <= top;
        }

        int centerX() {
            return (left + right) / 2;
        }

        int centerY() {
            return (bottom + top) / 2;
        }
    }

    static final class Poi {
        String uid, name, addr, tel;
        String[] tags;
        int x, y, city;
    }

    /** A bus or subway line: stations in order, first and last departure (minutes of the day). */
    static final class Line {
        String uid, name;
        boolean subway, rtbus;
        int city, first, last, headway;
        final List<Poi> stations = new ArrayList<Poi>();
    }

    private static SearchData sData;
    final List<City> cities = new ArrayList<City>();
    final List<Poi> pois = new ArrayList<Poi>();
    final List<Line> lines = new ArrayList<Line>();

    static synchronized SearchData get() {
        if (sData == null) {
            sData = new SearchData();
            sData.load("searchdata/places.txt");
        }
        return sData;
    }

    /**
     * This stub draws its cities, places and lines only from the places.txt resource bundled with
     * it, read once on the first get(), rather than from Baidu's search servers as the real search
     * does.
     */
    private void load(String resource) {
        try (InputStream in = SearchData.class.getClassLoader().getResourceAsStream(resource);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|", -1);
                if (f[0].equals("C")) {
                    City c = new City();
                    c.code = Integer.parseInt(f[1]);
                    c.name = f[2];
                    String[] b = f[3].split(",");
                    c.left = Integer.parseInt(b[0]);
                    c.bottom = Integer.parseInt(b[1]);
                    c.right = Integer.parseInt(b[2]);
                    c.top = Integer.parseInt(b[3]);
                    c.level = Integer.parseInt(f[4]);
                    cities.add(c);
                } else if (f[0].equals("P")) {
                    Poi p = new Poi();
                    p.uid = f[1];
                    p.name = f[2];
                    p.tags = f[3].split(";");
                    p.addr = f[4];
                    p.x = Integer.parseInt(f[5]);
                    p.y = Integer.parseInt(f[6]);
                    p.city = Integer.parseInt(f[7]);
                    p.tel = f[8];
                    pois.add(p);
                } else if (f[0].equals("L")) {
                    Line l = new Line();
                    l.uid = f[1];
                    l.name = f[2];
                    l.subway = f[3].equals("subway");
                    l.city = Integer.parseInt(f[4]);
                    l.first = minutes(f[5]);
                    l.last = minutes(f[6]);
                    l.headway = Integer.parseInt(f[7]);
                    l.rtbus = f[8].equals("1");
                    for (String uid : f[9].split(";")) {
                        l.stations.add(poi(uid));
                    }
                    lines.add(l);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("search data unreadable", e);
        }
    }

    /** "HH:mm" as minutes of the day. */
    static int minutes(String time) {
        String[] f = time.split(":");
        return Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]);
    }

    Line line(String uid) {
        for (Line l : lines) {
            if (l.uid.equals(uid)) {
                return l;
            }
        }
        return null;
    }

    City city(int code) {
        for (City c : cities) {
            if (c.code == code) {
                return c;
            }
        }
        return null;
    }

    /** The city of a code ("131") or a name, with or without its last character ("北京", "北京市"). */
    City city(String codeOrName) {
        if (codeOrName == null || codeOrName.isEmpty()) {
            return null;
        }
        if (codeOrName.matches("-?\\d+")) {
            return city(Integer.parseInt(codeOrName));
        }
        for (City c : cities) {
            if (c.name.equals(codeOrName) || c.name.substring(0, c.name.length() - 1).equals(codeOrName)) {
                return c;
            }
        }
        return null;
    }

    City cityAt(int x, int y) {
        for (City c : cities) {
            if (c.contains(x, y)) {
                return c;
            }
        }
        return null;
    }

    Poi poi(String uid) {
        for (Poi p : pois) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }
}
