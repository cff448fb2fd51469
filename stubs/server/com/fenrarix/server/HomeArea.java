package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: recommended slides, hot search keywords (each call with a count hands the next
 * count words of the list, so a refresh shows others), the ranked policies (recommend) and the
 * chosen articles (choiceNews) of Data/Home/RecommList (by DataType, 10 a page) and the policy
 * situation of 7 (type 0) or 30 (type 1) days.
 */
final class HomeArea implements ApiServer.Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(ApiServer server) {
        server.on("GET", "Data/Home/RecommSlide", req -> server.state().getJSONArray("slides"));
        server.on("GET", "Data/Search/HotKeyword", req -> {
            JSONArray words = server.state().getJSONArray("hotKeywords");
            int count = req.intValue("count", 0);
            if (count <= 0) {
                return words;
            }
            int offset = server.state().getIntValue("hotKeywordOffset");
            List<Object> result = new ArrayList<>();
            for (int i = 0; i < Math.min(count, words.size()); i++) {
                result.add(words.get((offset + i) % words.size()));
            }
            server.state().put("hotKeywordOffset", (offset + count) % words.size());
            return result;
        });
        server.on("GET", "Data/Home/RecommList", req -> {
            int type = req.intValue("DataType", 0);
            List<Object> list = new ArrayList<>();
            List<Object> rows = new ArrayList<>(server.state().getJSONArray("recommend"));
            rows.addAll(server.state().getJSONArray("choiceNews"));
            for (Object item : rows) {
                if (((JSONObject) item).getIntValue("DataType") == type) {
                    list.add(item);
                }
            }
            return ApiServer.page(list, req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Statistics/Policy/State", req ->
                server.state().getJSONArray("policySituation").get(req.intValue("type", 0)));
    }
}
