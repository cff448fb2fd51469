package com.fenrarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * User/* and Other/Suggest: the SMS code (one per mobile without an image code, then the image
 * captcha is required: 420 when missing, 421 when wrong), login or register with the Sign checked
 * (the user's mobile is its token's user), the profile and its statistics, the read/praise/collect
 * records and the messages (ten a page; past the end no Data), the avatar upload, feedback and logout.
 */
final class UserArea implements ApiServer.Area {

    private static final String MOBILE = "1\\d{10}";

    private final Random random = new Random();

    @Override
    public void register(ApiServer server) {
        server.on("GET", "User/Img/Code", req -> {
            server.state().put("captcha", String.valueOf(1000 + random.nextInt(9000)));
            // The image answered is always the stored captchaImg, whatever code was just drawn
            // above, so it cannot show that code; a real image captcha draws the code it expects.
            return new JSONObject().fluentPut("Name", "captcha").fluentPut("Img", server.state().getString("captchaImg"));
        });
        server.on("POST", "User/Auth/SmsCode", req -> {
            String mobile = req.body().getString("Mobile"), imgCode = req.body().getString("ImgCode");
            req.checkSign(req.body().getString("Sign"), imgCode == null ? "" : imgCode, mobile);
            if (mobile == null || !mobile.matches(MOBILE)) throw new ApiServer.ApiError(400, "请输入正确的手机号");
            JSONObject codes = server.state().getJSONObject("smsCodes");
            if (codes.containsKey(mobile) && imgCode == null) throw new ApiServer.ApiError(420, "请输入图形验证码");
            if (codes.containsKey(mobile) && !imgCode.equals(server.state().getString("captcha"))) {
                throw new ApiServer.ApiError(421, "图形验证码错误");
            }
            codes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
            return new JSONObject();
        });
        server.on("POST", "User/Auth/LoginReg", req -> {
            String mobile = req.body().getString("Mobile"), code = req.body().getString("SmsCode");
            req.checkSign(req.body().getString("Sign"), mobile, code);
            if (mobile == null || !mobile.matches(MOBILE)) throw new ApiServer.ApiError(400, "请输入正确的手机号");
            if (code == null || !code.equals(server.state().getJSONObject("smsCodes").getString(mobile))) {
                throw new ApiServer.ApiError(400, "验证码错误");
            }
            JSONObject user = find(server, mobile);
            if (user == null) {
                user = new JSONObject().fluentPut("Mobile", mobile).fluentPut("Nick", "").fluentPut("HeadImgUrl", "")
                        .fluentPut("Read", new JSONArray()).fluentPut("Praise", new JSONArray()).fluentPut("Collect", new JSONArray());
                server.state().getJSONArray("users").add(user);
            }
            return new JSONObject().fluentPut("Token", server.issueToken(mobile))
                    .fluentPut("IsPerfectInfo", !user.getString("Nick").isEmpty());
        });
        server.on("POST", "User/Auth/LoginOut", req -> {
            user(server, req);
            return new JSONObject();
        });
        server.on("GET", "User/Info/Query", req -> user(server, req));
        server.on("GET", "User/Statistics/Query", req -> {
            JSONObject user = user(server, req);
            return new JSONObject().fluentPut("ReadCount", String.valueOf(user.getJSONArray("Read").size()))
                    .fluentPut("PraiseCount", String.valueOf(user.getJSONArray("Praise").size()))
                    .fluentPut("CollectCount", String.valueOf(user.getJSONArray("Collect").size()));
        });
        server.on("POST", "User/Info/Perfect", req -> {
            JSONObject user = user(server, req);
            for (String key : new String[]{"Nick", "Name", "Sex", "ProvinceId", "CityId", "CountryId", "PersonalSign", "PersonalProfile"}) {
                user.put(key, req.body().get(key));
            }
            return new JSONObject();
        });
        server.on("POST", "User/Info/UpHeadImg", req -> {
            JSONObject user = user(server, req);
            server.pictures.put("head/" + user.getString("Mobile") + ".png", req.part());
            user.put("HeadImgUrl", server.baseUrl() + "head/" + user.getString("Mobile") + ".png");
            return new JSONObject().fluentPut("HeadImgUrl", user.getString("HeadImgUrl"));
        });
        for (String list : new String[]{"Read", "Praise", "Collect"}) {
            server.on("GET", "User/" + list + "/List", req -> page(user(server, req).getJSONArray(list), req));
        }
        server.on("GET", "User/Msg/Query", req -> page(server.state().getJSONArray("messages"), req));
        server.on("POST", "Other/Suggest", req -> {
            user(server, req);
            String suggest = req.body().getString("Suggest");
            if (suggest == null || suggest.trim().isEmpty()) throw new ApiServer.ApiError(400, "反馈内容不能为空");
            server.state().getJSONArray("suggestions").add(suggest);
            return new JSONObject();
        });
    }

    /** Ten rows of the list by PageIndex; past its end the answer has no Data. */
    private static Object page(JSONArray list, ApiServer.Request req) {
        java.util.List<Object> rows = ApiServer.page(list, req.intValue("PageIndex", 1), 10);
        if (rows.isEmpty()) throw new ApiServer.ApiError(200, "没有更多数据");
        return rows;
    }

    private static JSONObject find(ApiServer server, String mobile) {
        for (Object user : server.state().getJSONArray("users")) {
            if (mobile.equals(((JSONObject) user).getString("Mobile"))) return (JSONObject) user;
        }
        return null;
    }

    /** The logged-in caller's user row (401 without a valid token). */
    private static JSONObject user(ApiServer server, ApiServer.Request req) {
        return find(server, req.requireUser());
    }
}
