package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Experts/* and ChoiceNews/*: experts, their chosen articles, follows kept per user
 * (expertFollows: user -> expert ids) and buying a paid article (an order of PayArea's, unpaid when made).
 * Routes: blzk://page/expert_detail?expert_id=.., blzk://page/article_detail?article_id=..
 */
final class ExpertArea implements ApiServer.Area {
    private static final int PAGE_SIZE = 10;

    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.on("GET", "Experts/List", req -> ApiServer.page(experts(req.user()), req.intValue("PageIndex", 1), PAGE_SIZE));
        server.on("GET", "Experts/{ExpertsId}/Detail", req -> {
            JSONObject expert = expert(req.value("ExpertsId"), req.user());
            expert.put("ExpertsId", expert.getString("ExpertsId"));
            return expert;
        });
        server.on("GET", "Experts/{ExpertsId}/ChoiceNewsList", req -> ApiServer.page(news().stream()
                .filter(n -> n.getString("ExpertsId").equals(req.value("ExpertsId"))).collect(Collectors.toList()),
                req.intValue("PageIndex", 1), PAGE_SIZE));
        server.on("POST", "Experts/Attention", req -> {
            String user = req.requireUser();
            int id = req.body().getIntValue("ExpertsId");
            expert(String.valueOf(id), user);
            JSONArray ids = follows(user);
            ids.remove((Object) id);
            if (req.body().getIntValue("Type") == 0) {
                ids.add(id);
            }
            return new JSONObject();
        });
        server.on("POST", "ChoiceNews/List", req -> {
            String keyword = req.body().getString("Keyword");
            return ApiServer.page(news().stream().filter(n -> keyword == null || n.getString("Title").contains(keyword))
                    .collect(Collectors.toList()), req.body().getIntValue("PageIndex"), PAGE_SIZE);
        });
        server.on("GET", "ChoiceNews/{NewsId}/Detail", req -> {
            JSONObject news = article(server, req.value("NewsId"));
            JSONObject expert = expert(news.getString("ExpertsId"), req.user());
            news.put("IsAttention", expert.getBooleanValue("IsAttention"));
            news.put("ExpertsImg", expert.getString("ExpertsImg"));
            news.put("ExpertsRoute", expert.getString("Route"));
            news.put("IsBuy", PayArea.bought(server, req.user(), "article", news.getString("DataId")));
            return news;
        });
        server.on("GET", "ChoiceNews/{NewsId}/Recommend", req -> {
            article(server, req.value("NewsId"));
            return news().stream().filter(n -> !n.getString("DataId").equals(req.value("NewsId"))).limit(3).collect(Collectors.toList());
        });
        server.on("PUT", "ChoiceNews/{NewsId}/Buy", req -> {
            String user = req.requireUser();
            JSONObject news = article(server, req.value("NewsId"));
            if (!news.getBooleanValue("IsNeedPay")) {
                throw new ApiServer.ApiError(400, "该文章无需购买");
            }
            return PayArea.newOrder(server, user, "article", news.getString("DataId"));
        });
    }

    private List<JSONObject> news() {
        return server.state().getJSONArray("choiceNews").toJavaList(JSONObject.class);
    }

    /** A copy of the chosen article with this id, or a not-found answer. */
    static JSONObject article(ApiServer server, String id) {
        return server.state().getJSONArray("choiceNews").toJavaList(JSONObject.class).stream()
                .filter(n -> n.getString("DataId").equals(id)).findFirst()
                .map(n -> (JSONObject) n.clone()).orElseThrow(() -> new ApiServer.ApiError(404, "文章不存在"));
    }

    private JSONArray follows(String user) {
        JSONObject all = server.state().getJSONObject("expertFollows");
        if (!all.containsKey(user)) {
            all.put(user, new JSONArray());
        }
        return all.getJSONArray(user);
    }

    /** The experts, each with IsAttention for this user (none when logged out). */
    private List<JSONObject> experts(String user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : server.state().getJSONArray("experts").toJavaList(JSONObject.class)) {
            JSONObject copy = (JSONObject) e.clone();
            copy.put("IsAttention", user != null && follows(user).contains(e.getIntValue("ExpertsId")));
            list.add(copy);
        }
        return list;
    }

    private JSONObject expert(String id, String user) {
        return experts(user).stream().filter(e -> e.getString("ExpertsId").equals(id)).findFirst()
                .orElseThrow(() -> new ApiServer.ApiError(404, "专家不存在"));
    }
}
