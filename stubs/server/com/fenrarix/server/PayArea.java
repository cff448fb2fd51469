package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Course/*, Fee/* and User/order/*: course detail, signing up (which makes an unpaid order of the
 * caller's), the cashier's fee detail and pay parameters, order status, list and cancel, trades
 * (the paid orders) and invoices. Every order has one shape, naming what it sells by Kind
 * ("course" or "article", bought in ExpertArea) and ProductId. Payment is a billing service: no call here pays an order; only a
 * test's own markPaid() does.
 */
public final class PayArea implements ApiServer.Area {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(ApiServer server) {
        server.on("GET", "Course/{CourseId}/Detail", req -> course(server, req.value("CourseId")));
        server.on("PUT", "Course/{CourseId}/Apply", req -> {
            String user = req.requireUser();
            course(server, req.value("CourseId"));
            return newOrder(server, user, "course", req.value("CourseId"));
        });
        server.on("GET", "Fee/Detail", req -> {
            JSONObject order = order(server, req, req.value("OrderId"), req.value("Code"));
            JSONObject product = product(server, order);
            return new JSONObject().fluentPut("OrderId", order.get("OrderId")).fluentPut("Code", order.get("Code"))
                    .fluentPut("ProductName", product.get("Title")).fluentPut("ProductCount", "1")
                    .fluentPut("ProductFee", product.get("Price"));
        });
        server.on("POST", "Fee/Pay", req -> {
            JSONObject body = req.body();
            JSONObject order = order(server, req, body.getString("OrderId"), body.getString("Code"));
            if (!"unpaid".equals(order.getString("State"))) {
                throw new ApiServer.ApiError(400, "订单不可支付");
            }
            String id = order.getString("OrderId");
            // The WeChat Pay fields here are fixed values or the order id with a prefix: AppId,
            // PartnerId and TimeStamp never change, and Sign is "s" plus the id. In WeChat Pay the
            // prepay id comes from its order API and Sign is a signature over the other fields.
            // Likewise the alipay params hold only the trade number and the amount, without the
            // app id or the signature that an Alipay app payment string carries.
            JSONObject wx = new JSONObject().fluentPut("AppId", "wx0000000000000000").fluentPut("PartnerId", "1900000000")
                    .fluentPut("PrepayId", "wx_prepay_" + id).fluentPut("Package", "Sign=WXPay")
                    .fluentPut("NonceStr", "n" + id).fluentPut("TimeStamp", "1765500000").fluentPut("Sign", "s" + id);
            return new JSONObject().fluentPut("WxPay", wx)
                    .fluentPut("alipay", new JSONObject().fluentPut("params", "out_trade_no=" + id + "&total_amount="
                            + product(server, order).get("Price")));
        });
        server.on("GET", "User/order/Status", req -> status(order(server, req, req.value("OrderId"), req.value("Code"))));
        server.on("GET", "User/Order/Cancel", req -> {
            JSONObject order = order(server, req, req.value("OrderId"), req.value("Code"));
            if (!"unpaid".equals(order.getString("State"))) {
                throw new ApiServer.ApiError(400, "订单不可取消");
            }
            order.put("State", "cancelled");
            return new JSONObject();
        });
        server.on("GET", "User/order/List", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : mine(server, req.requireUser())) {
                JSONObject product = product(server, order);
                list.add(status(order).fluentPut("OrderId", order.get("OrderId")).fluentPut("Code", order.get("Code"))
                        .fluentPut("Title", product.get("Title")).fluentPut("Fee", product.get("Price"))
                        .fluentPut("ProductTitle", product.get("Name")).fluentPut("CreateDate", order.get("CreateDate"))
                        .fluentPut("Route", product.get("Route")));
            }
            return ApiServer.page(list, req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Fee/Trade/List", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : mine(server, req.requireUser())) {
                if ("paid".equals(order.getString("State"))) {
                    JSONObject product = product(server, order);
                    list.add(new JSONObject().fluentPut("TradeId", "t" + order.get("OrderId")).fluentPut("TradeName", product.get("Title"))
                            .fluentPut("TradeFee", product.get("Price")).fluentPut("TradeDate", order.get("CreateDate")));
                }
            }
            return ApiServer.page(list, req.intValue("PageIndex", 1), PAGE_SIZE);
        });
        server.on("GET", "Fee/Invoice/Persons", req -> {
            req.requireUser();
            return server.state().getJSONArray("invoicePersons");
        });
        server.on("GET", "Fee/Invoice/Companys", req -> {
            req.requireUser();
            return server.state().getJSONArray("invoiceCompanies");
        });
        server.on("POST", "Fee/Invoice/Apply", req -> {
            String user = req.requireUser();
            JSONObject body = req.body();
            String tradeIds = body.getString("TradeIds");
            if (tradeIds == null || tradeIds.isEmpty()) {
                throw new ApiServer.ApiError(400, "请选择开票的交易");
            }
            for (String tradeId : tradeIds.split(",")) {
                JSONObject order = find(server, tradeId.substring(1));
                if (order == null || !user.equals(order.getString("User")) || !"paid".equals(order.getString("State"))) {
                    throw new ApiServer.ApiError(400, "交易不存在");
                }
            }
            server.state().getJSONArray("invoices").add(body.fluentPut("User", user));
            return new JSONObject();
        });
    }

    /** A test's own call: the order becomes paid, as the billing service would report it. */
    public static void markPaid(ApiServer server, String orderId) {
        find(server, orderId).put("State", "paid");
    }

    /** Makes an unpaid order of the user's for one product; answers its OrderId and Code. */
    static JSONObject newOrder(ApiServer server, String user, String kind, String productId) {
        JSONArray orders = server.state().getJSONArray("orders");
        String id = String.valueOf(2000 + orders.size());
        JSONObject order = new JSONObject();
        order.fluentPut("OrderId", id).fluentPut("Code", "c" + id).fluentPut("User", user).fluentPut("Kind", kind)
                .fluentPut("ProductId", productId).fluentPut("State", "unpaid").fluentPut("CreateDate", "2026-12-12");
        orders.add(0, order);
        return new JSONObject().fluentPut("OrderId", id).fluentPut("Code", "c" + id);
    }

    /** Whether the user has a paid order for this product. */
    static boolean bought(ApiServer server, String user, String kind, String productId) {
        return user != null && mine(server, user).stream().anyMatch(o -> kind.equals(o.getString("Kind"))
                && productId.equals(o.getString("ProductId")) && "paid".equals(o.getString("State")));
    }

    /** What the order sells: Title, Price, the kind's Name and the Route that opens it. */
    private static JSONObject product(ApiServer server, JSONObject order) {
        String id = order.getString("ProductId");
        if ("article".equals(order.getString("Kind"))) {
            JSONObject news = ExpertArea.article(server, id);
            return new JSONObject().fluentPut("Title", news.get("Title")).fluentPut("Price", news.get("SellPrice"))
                    .fluentPut("Name", "文章").fluentPut("Route", news.get("Route"));
        }
        JSONObject base = course(server, id).getJSONObject("Base");
        return new JSONObject().fluentPut("Title", base.get("Title")).fluentPut("Price", base.get("SellPrice"))
                .fluentPut("Name", "课程").fluentPut("Route", "blzk://page/course?course_id=" + id);
    }

    private static JSONObject course(ApiServer server, String courseId) {
        JSONObject course = server.state().getJSONObject("courses").getJSONObject(courseId);
        if (course == null) {
            throw new ApiServer.ApiError(404, "课程不存在");
        }
        return course;
    }

    private static JSONObject find(ApiServer server, String orderId) {
        for (Object o : server.state().getJSONArray("orders")) {
            if (((JSONObject) o).getString("OrderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The caller's order with this id and code. */
    private static JSONObject order(ApiServer server, ApiServer.Request req, String orderId, String code) {
        String user = req.requireUser();
        JSONObject order = orderId == null ? null : find(server, orderId);
        if (order == null || !user.equals(order.getString("User")) || !order.getString("Code").equals(code)) {
            throw new ApiServer.ApiError(404, "订单不存在");
        }
        return order;
    }

    private static List<JSONObject> mine(ApiServer server, String user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.state().getJSONArray("orders")) {
            if (user.equals(((JSONObject) o).getString("User"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** IsCancel and IsPay say what the order still allows. */
    private static JSONObject status(JSONObject order) {
        String state = order.getString("State");
        boolean unpaid = "unpaid".equals(state);
        String text = unpaid ? "待支付" : "paid".equals(state) ? "已支付" : "已取消";
        return new JSONObject().fluentPut("IsCancel", unpaid).fluentPut("IsPay", unpaid)
                .fluentPut("IsPaySuccess", "paid".equals(state)).fluentPut("IsRefund", false).fluentPut("StatusTxt", text);
    }
}
