// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// An input-tips request: the keyword and the city to search in.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
