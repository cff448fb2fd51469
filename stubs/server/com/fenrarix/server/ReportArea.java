package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Baike/Gov/*, Baike/Ind/* and Newest/*: the report tab's departments and industries, their
 * reports and tiles, and the newest policies and news filtered by department, industry or area.
 * A department, official or industry without a record of its own is answered by its row in the list
 * that shows it (its counts then 0).
 */
final class ReportArea implements ApiServer.Area {

    /** Query names of Newest/* and the row fields they filter on. */
    private static final String[][] FILTERS = {{"IndId", "IndId"}, {"GovId", "GovId"}, {"ProvinceId", "ProvinceId"},
            {"Emotion", "EmotionType"}, {"CompanyId", "CompanyId"}, {"IsRisk", "IsRisk"},
            {"IndBaikeFilterIndId", "IndId"}, {"GovBaikeFilterGovId", "GovId"}};

    @Override
    public void register(ApiServer server) {
        server.on("GET", "Baike/Gov/Group/List", req -> report(server).getJSONArray("depGroups"));
        server.on("GET", "Baike/Gov/{GroupId}/Small/List", req -> byId(server, "smallDeps", req.value("GroupId")));
        server.on("GET", "Baike/Gov/{GovId}/BaseInfo", req -> byId(server, "depInfos", req.value("GovId"), "smallDeps", "GovId"));
        server.on("GET", "Baike/Gov/{GovId}/MajorPolicy", req -> byId(server, "depMajorPolicies", req.value("GovId")));
        server.on("GET", "Baike/Gov/{GovId}/Official", req -> byId(server, "officials", req.value("GovId")));
        server.on("GET", "Baike/Gov/Official/{OfficialId}/Index", req -> byId(server, "officialIndex", req.value("OfficialId"), "officials", "Id"));
        server.on("GET", "Baike/Gov/{GovId}/HotWord", req -> byId(server, "hotWords", req.value("GovId")));
        server.on("GET", "Baike/Gov/{GovId}/PolicyTrend", req -> byId(server, "depTrends", req.value("GovId")));
        server.on("GET", "Baike/Gov/{GovId}/IndEffect", req -> byId(server, "indEffects", req.value("GovId")));
        server.on("GET", "Baike/Gov/{GovId}/CompanyEffect", req -> byId(server, "companyEffects", req.value("GovId")));
        server.on("GET", "Baike/Ind/Big/List", req -> report(server).getJSONArray("bigInds"));
        server.on("GET", "Baike/Ind/{IndId}/Small/List", req -> byId(server, "smallInds", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/BaseInfo", req -> byId(server, "indInfos", req.value("IndId"), "smallInds", "IndId"));
        server.on("GET", "Baike/Ind/{IndId}/Recommend", req -> byId(server, "indRecommends", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/GovDuty", req -> byId(server, "govDuties", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/DevHistory", req -> byId(server, "devHistories", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/RiskTrend", req -> byId(server, "riskTrends", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/HotCompany", req -> byId(server, "hotCompanies", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/PolicyTrend", req -> byId(server, "indTrends", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/Dis", req -> byId(server, "indDis", req.value("IndId")));
        server.on("GET", "Baike/Ind/{IndId}/PolicyVein", req -> byId(server, "indVeins", req.value("IndId")));
        server.on("GET", "Newest/Policy", req -> newest(server, "policies", req));
        server.on("GET", "Newest/News", req -> newest(server, "news", req));
    }

    static JSONObject report(ApiServer server) {
        return server.state().getJSONObject("report");
    }

    /** The entry of a per-id table, or an error answer when there is none. */
    static Object byId(ApiServer server, String table, String id) {
        return byId(server, table, id, null, null);
    }

    /** The entry of a per-id table; an id without one is answered by its row (idKey its id) in the lists of rowTable. */
    static Object byId(ApiServer server, String table, String id, String rowTable, String idKey) {
        Object value = report(server).getJSONObject(table).get(id);
        if (value != null) {
            return value;
        }
        if (rowTable != null) {
            for (Object rows : report(server).getJSONObject(rowTable).values()) {
                for (Object row : (JSONArray) rows) {
                    if (id.equals(((JSONObject) row).getString(idKey))) {
                        return row;
                    }
                }
            }
        }
        throw new ApiServer.ApiError(404, "没有找到");
    }

    /** Rows matching every filter sent, 10 a page, in the Style asked for. */
    private static JSONArray newest(ApiServer server, String table, ApiServer.Request req) {
        JSONArray rows = new JSONArray();
        for (Object o : report(server).getJSONArray(table)) {
            JSONObject row = (JSONObject) o;
            boolean match = true;
            for (String[] filter : FILTERS) {
                String wanted = req.value(filter[0]);
                match &= wanted == null || wanted.equals(String.valueOf(row.get(filter[1])));
            }
            if (match) {
                JSONObject copy = new JSONObject(row);
                copy.put("Style", req.intValue("Style", row.getIntValue("Style")));
                rows.add(copy);
            }
        }
        return new JSONArray(ApiServer.page(rows, req.intValue("PageIndex", 1), 10));
    }
}
