package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Policy/{PolicyId}/*: a policy's detail with its content page, related policies, risks and veins;
 * praise and collect, kept per user (a logged-in user is required). A policy without a record of
 * its own in "policies" is answered from its row in a list of policies (ROWS).
 */
final class PolicyArea implements ApiServer.Area {

    /** The content page: it asks for the content by opening bltb://action/ready, then shows what refresh() gets. */
    static final String CONTENT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><div id=\"content\"></div><script>"
            + "function refresh(html){document.getElementById('content').innerHTML=html;}"
            + "window.onload=function(){location.href='bltb://action/ready';};</script></body></html>";

    /** The lists whose rows are policies (a path of keys in the state): home's hot policies, the concern feeds, search, the reports. */
    private static final String[][] ROWS = {{"recommend"}, {"concernNews"}, {"searchPolicies"}, {"report", "policies"}, {"report", "news"}};

    @Override
    public void register(ApiServer server) {
        server.on("GET", "Policy/{PolicyId}/NewDetail", req -> {
            JSONObject policy = (JSONObject) policy(server, req).clone();
            policy.put("OrgContentUrl", server.baseUrl() + "Page/Policy/" + req.value("PolicyId"));
            return policy;
        });
        server.on("GET", "Page/Policy/{PolicyId}", req -> new ApiServer.Page(CONTENT_PAGE));
        server.on("GET", "Policy/{PolicyId}/Recommend", req -> part(server, req, "Recommend"));
        server.on("GET", "Policy/{PolicyId}/Risk", req -> part(server, req, "Risks"));
        server.on("GET", "Policy/{PolicyId}/Veins", req -> part(server, req, "Veins"));
        server.on("GET", "Policy/{PolicyId}/IsPraise", req -> flag("IsPraise", marked(server, req, "policyPraises").contains(id(server, req))));
        server.on("GET", "Policy/{PolicyId}/IsCollect", req -> flag("IsCollect", marked(server, req, "policyCollects").contains(id(server, req))));
        server.on("PUT", "Policy/{PolicyId}/Praise", req -> mark(server, req, "policyPraises", true));
        server.on("PUT", "Policy/{PolicyId}/UnPraise", req -> mark(server, req, "policyPraises", false));
        server.on("PUT", "Policy/{PolicyId}/Collect", req -> mark(server, req, "policyCollects", true));
        server.on("PUT", "Policy/{PolicyId}/UnCollect", req -> mark(server, req, "policyCollects", false));
    }

    /** A policy's own record, or else the detail of its row in a list of policies (ROWS), or not found. */
    private static JSONObject policy(ApiServer server, ApiServer.Request req) {
        String id = req.value("PolicyId");
        JSONObject policy = server.state().getJSONObject("policies").getJSONObject(id);
        if (policy != null) {
            return policy;
        }
        for (String[] path : ROWS) {
            JSONObject table = server.state();
            for (int i = 0; i < path.length - 1; i++) {
                table = table.getJSONObject(path[i]);
            }
            for (Object o : table.getJSONArray(path[path.length - 1])) {
                JSONObject row = (JSONObject) o;
                if (id.equals(row.getString("DataId"))) {
                    return detail(row);
                }
            }
        }
        throw new ApiServer.ApiError(404, "政策不存在");
    }

    /** A row's policy: its fields, with its summary (or else its title) as the content. */
    private static JSONObject detail(JSONObject row) {
        JSONObject policy = new JSONObject();
        for (String key : new String[]{"DataId", "Title", "Summary", "ReleaseDate", "Auther", "Route"}) {
            policy.put(key, row.get(key));
        }
        String summary = row.getString("Summary");
        policy.put("OrgContent", "<p>" + (summary == null || summary.isEmpty() ? row.getString("Title") : summary) + "</p>");
        return policy;
    }

    private static String id(ApiServer server, ApiServer.Request req) {
        return policy(server, req).getString("DataId");
    }

    private static JSONArray part(ApiServer server, ApiServer.Request req, String key) {
        JSONArray list = policy(server, req).getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static JSONObject flag(String name, boolean value) {
        JSONObject flag = new JSONObject();
        flag.put(name, value);
        return flag;
    }

    /** The ids the logged-in user has marked under key (praised or collected). */
    private static JSONArray marked(ApiServer server, ApiServer.Request req, String key) {
        JSONObject byUser = server.state().getJSONObject(key);
        String user = req.requireUser();
        if (!byUser.containsKey(user)) {
            byUser.put(user, new JSONArray());
        }
        return byUser.getJSONArray(user);
    }

    private static JSONObject mark(ApiServer server, ApiServer.Request req, String key, boolean on) {
        JSONArray ids = marked(server, req, key);
        String id = id(server, req);
        ids.remove(id);
        if (on) {
            ids.add(id);
        }
        return new JSONObject();
    }
}
