/*
 * Parses a component token string into its component id and keeps the full string, which
 * ComFramework passes on to look up storage.
 */
package com.baidu.mapframework.component2.message.base;

/**
 * A component's token: "map.android.baidu.&lt;id&gt;" names the component with that id.
 */
public class ComToken {
    public static final String PREFIX = "map.android.baidu.";
    private final String tokenString;
    private final String comId;

    /**
     * The constructor is private, so tokens are made only by fromTokenString.
     */
    private ComToken(String tokenString, String comId) {
        this.tokenString = tokenString;
        this.comId = comId;
    }

    /**
     * The id is the part after the prefix up to the next dot; a string without the prefix gives
     * a token with a null id.
     */
    public static ComToken fromTokenString(String tokenString) {
        String id = null;
        if (tokenString != null && tokenString.startsWith(PREFIX)) {
            // Example: "map.android.baidu.bus.v2" gives "bus", and "map.android.baidu.bus" also
            // gives "bus" because there is no further dot. "map.android.baidu." gives an empty id,
            // not null.
            id = tokenString.substring(PREFIX.length());
            int dot = id.indexOf('.');
            if (dot >= 0) {
                id = id.substring(0, dot);
            }
        }
        // A null string also gives a token, with both fields null.
        return new ComToken(tokenString, id);
    }

    public String getComId() {
        return comId;
    }

    public String getTokenString() {
        return tokenString;
    }
}
