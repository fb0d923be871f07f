/*
 * Reuses the whole suggestion request under its own qt, then may replace the city key.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.Map;

/**
 * Suggestion of bus lines and stations for real-time bus (qt=bsug): lines whose name, and
 * stations whose name, start with the typed text in the city.
 */
public class RtBusSuggestionSearchParams extends SuggestionSearchParams {
    private int searchCity;

    public void setSearchCity(int searchCity) {
        this.searchCity = searchCity;
    }

    @Override
    protected String getQt() {
        return "bsug";
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        String url = super.formRequest(urlProvider, params);
        // The parent always writes c from its cityId; this overwrites it only when searchCity is
        // positive. E.g. cityId 131 with searchCity 0 keeps c=131, while searchCity 289 sends
        // c=289.
        if (searchCity > 0) {
            params.put("c", String.valueOf(searchCity));
        }
        return url;
    }
}
