package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The concern tab: the industries a user follows (kept per user), following and unfollowing one,
 * the news of the followed industries and of one industry (PageIndex pages), and their 7/30-day
 * statistics (type 0 or 1); the followed departments (kept per user) and the follow preferences
 * saved in one go; one industry's related policies and whether it is followed.
 */
final class ConcernArea implements ApiServer.Area {

    static final int PAGE_SIZE = 4;

    @Override
    public void register(ApiServer server) {
        server.on("GET", "User/Attention/Info", req -> info(server, req.requireUser()));
        server.on("PUT", "User/{IndId}/AttInd", req -> follow(server, req.requireUser(), req.value("IndId"), true));
        server.on("PUT", "User/{IndId}/UnAttInd", req -> follow(server, req.requireUser(), req.value("IndId"), false));
        server.on("GET", "User/{IndId}/IsAttInd", req -> new JSONObject().fluentPut("IsAtt", follows(server, req.requireUser()).contains(req.value("IndId"))));
        server.on("POST", "User/Attention/Perfect", req -> {
            String user = req.requireUser();
            server.state().getJSONObject("follows").put(user, new JSONArray(new ArrayList<>(req.body().getJSONArray("IndIds"))));
            server.state().getJSONObject("govFollows").put(user, new JSONArray(new ArrayList<>(req.body().getJSONArray("GovIds"))));
            return new JSONObject();
        });
        server.on("GET", "Policy/Relation/List", req -> {
            String indId = req.value("Id");
            return ApiServer.page(news(server, indId::equals), req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Data/Home/PoicyList", req -> {
            JSONArray followed = follows(server, req.requireUser());
            return ApiServer.page(news(server, followed::contains), req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Data/Home/IndNewsList", req -> {
            String indId = req.value("IndId");
            return ApiServer.page(news(server, indId::equals), req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Statistics/Policy", req -> statistics(server, "policyStatistics", req));
        server.on("GET", "Statistics/Ind", req -> statistics(server, "industryStatistics", req));
    }

    private static JSONArray follows(ApiServer server, String user) {
        JSONObject all = server.state().getJSONObject("follows");
        if (!all.containsKey(user)) {
            all.put(user, new JSONArray());
        }
        return all.getJSONArray(user);
    }

    private static JSONObject info(ApiServer server, String user) {
        JSONArray followed = follows(server, user);
        JSONArray inds = new JSONArray();
        for (Object o : server.state().getJSONArray("industries")) {
            JSONObject ind = (JSONObject) ((JSONObject) o).clone();
            ind.put("IsAtt", followed.contains(ind.getString("IndId")));
            inds.add(ind);
        }
        JSONObject info = new JSONObject();
        info.put("GovLimit", 1);
        info.put("IndLimit", 1);
        JSONArray govFollows = server.state().getJSONObject("govFollows").getJSONArray(user);
        JSONArray govs = new JSONArray();
        for (Object o : server.state().getJSONArray("attentionGovs")) {
            JSONObject gov = (JSONObject) ((JSONObject) o).clone();
            gov.put("IsAtt", govFollows != null && govFollows.contains(gov.getString("GovId")));
            govs.add(gov);
        }
        info.put("Gov", govs);
        info.put("Ind", inds);
        return info;
    }

    private static JSONObject follow(ApiServer server, String user, String indId, boolean follow) {
        JSONArray followed = follows(server, user);
        followed.remove(indId);
        if (follow) {
            followed.add(indId);
        }
        return new JSONObject();
    }

    private static List<Object> news(ApiServer server, java.util.function.Predicate<String> industry) {
        List<Object> list = new ArrayList<>();
        for (Object o : server.state().getJSONArray("concernNews")) {
            if (industry.test(((JSONObject) o).getString("IndId"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static Object statistics(ApiServer server, String key, ApiServer.Request req) {
        JSONArray byType = server.state().getJSONArray(key);
        int type = req.intValue("type", 0);
        if (type < 0 || type >= byType.size()) {
            throw new ApiServer.ApiError(400, "统计范围错误");
        }
        return byType.get(type);
    }
}
