package com.fenrarix.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Other/*: the start configuration, the newest version and the push client ids of the terminals.
 */
final class OtherArea implements ApiServer.Area {
    @Override
    public void register(ApiServer server) {
        server.on("GET", "Other/Config", req -> server.state().getJSONObject("config"));
        server.on("GET", "Other/Version", req -> server.state().getJSONObject("version"));
        server.on("POST", "Other/SyncTerminal", req -> {
            server.state().getJSONArray("terminals").add(req.body().getString("PushId"));
            return new JSONObject();
        });
    }
}
