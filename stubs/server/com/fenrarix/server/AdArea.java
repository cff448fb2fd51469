package com.fenrarix.server;

/**
 * Ad/*: the ads the home screen shows at start.
 */
final class AdArea implements ApiServer.Area {
    @Override
    public void register(ApiServer server) {
        server.on("GET", "Ad/Home/List", req -> server.state().getJSONArray("ads"));
    }
}
