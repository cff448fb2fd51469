package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data/Search*: hot keywords and the policy search. A search keeps the policies whose title or
 * summary holds the Keyword and that pass the GovId, Year (release year) and AreaId filters (0 or
 * empty: any), orders them by SortType (0: most keyword hits first, 1: newest first) and answers
 * page PageIndex of PAGE_SIZE with the total count.
 */
final class SearchArea implements ApiServer.Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(ApiServer server) {
        server.on("POST", "Data/Search", req -> search(server, req.body()));
    }

    private static Object search(ApiServer server, JSONObject body) {
        String keyword = body.getString("Keyword") == null ? "" : body.getString("Keyword");
        int govId = body.getIntValue("GovId");
        String year = body.getString("Year") == null ? "" : body.getString("Year");
        int areaId = body.getIntValue("AreaId");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.state().getJSONArray("searchPolicies")) {
            JSONObject policy = (JSONObject) o;
            if (hits(policy, keyword) > 0 && (govId == 0 || govId == policy.getIntValue("GovId"))
                    && policy.getString("ReleaseDate").startsWith(year)
                    && (areaId == 0 || areaId == policy.getIntValue("AreaId"))) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(policy));
                row.put("HighlightKeys", keyword.isEmpty() ? Collections.emptyList() : Collections.singletonList(keyword));
                found.add(row);
            }
        }
        found.sort(body.getIntValue("SortType") == 1
                ? Comparator.comparing((JSONObject p) -> p.getString("ReleaseDate")).reversed()
                : Comparator.comparing((JSONObject p) -> -hits(p, keyword)));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("PolicyCount", found.size());
        result.put("Policys", ApiServer.page(found, body.getIntValue("PageIndex"), PAGE_SIZE));
        return result;
    }

    /** Occurrences of the keyword in title and summary; an empty keyword matches once. */
    private static int hits(JSONObject policy, String keyword) {
        if (keyword.isEmpty()) return 1;
        String text = policy.getString("Title") + policy.getString("Summary");
        return text.split(java.util.regex.Pattern.quote(keyword), -1).length - 1;
    }
}
