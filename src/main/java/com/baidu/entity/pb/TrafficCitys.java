/*
 * Lists the cities where a keyword matched, each a Citys entry with code, name and match count;
 * addCitys appends and returns the message for chaining.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/** The cities where a keyword was found, each with how many places matched there. */
public final class TrafficCitys extends MessageMicro {
    private final List<Citys> citys = new ArrayList<Citys>();

    public List<Citys> getCitysList() { return citys; }
    public TrafficCitys addCitys(Citys value) { citys.add(value); return this; }

    public static final class Citys extends MessageMicro {
        private int code;
        private String name = "";
        /**
         * Count of matches in this city, zero until set; nothing here checks it against any list
         * length.
         */
        private int num;

        public int getCode() { return code; }
        public Citys setCode(int value) { code = value; return this; }
        public String getName() { return name; }
        public Citys setName(String value) { name = value; return this; }
        public int getNum() { return num; }
        public Citys setNum(int value) { num = value; return this; }
    }
}
