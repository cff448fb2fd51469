package com.fenrarix.server;

/**
 * Other/*: the start configuration and the newest version.
 */
final class OtherArea implements ApiServer.Area {
    @Override
    public void register(ApiServer server) {
        server.on("GET", "Other/Config", req -> server.state().getJSONObject("config"));
        server.on("GET", "Other/Version", req -> server.state().getJSONObject("version"));
    }
}
