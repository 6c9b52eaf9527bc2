// Stand-in backend: the one paging rule every list endpoint uses.
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lists run newest first, by a cursor field (sort_number, push_time, ...), largest first. A page
 * holds the items after the cursor the app sends (field value below it; none = first page), at
 * most "size" of them (default 10).
 */
public final class Paging {

    public static final int DEFAULT_SIZE = 10;

    private Paging() {
    }

    /** Reads the cursor from the request parameter cursorParam and the size from "size". */
    public static JSONArray page(Request req, List<?> items, String field, String cursorParam) {
        return page(items, field, req.param(cursorParam), req.param("size"));
    }

    public static JSONArray page(List<?> items, String field, String cursor, String size) {
        int max = DEFAULT_SIZE;
        if (size != null && !size.isEmpty()) {
            try {
                max = Integer.parseInt(size);
            } catch (NumberFormatException e) {
                throw new Refusal(400, "bad size");
            }
        }
        List<JSONObject> sorted = new ArrayList<>();
        for (Object o : items) {
            sorted.add((JSONObject) o);
        }
        Comparator<JSONObject> byField = (a, b) -> compare(a.getString(field), b.getString(field));
        sorted.sort(byField.reversed());
        JSONArray page = new JSONArray();
        for (JSONObject item : sorted) {
            if (page.size() >= max) {
                break;
            }
            if (cursor == null || cursor.isEmpty() || compare(item.getString(field), cursor) < 0) {
                page.add(item);
            }
        }
        return page;
    }

    /** Numbers compare as numbers, anything else as text. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
