/*
 * Every getter returns a constant null or 0 whatever the request was, unlike the agent, which
 * fills these from a measured call.
 */
package com.networkbench.agent.impl.api.model;

import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;

/**
 * Stand-in for the NetworkBench APM agent's record of one HTTP transaction, read by the project's
 * HttpActionMeasurement; nothing records transactions here, so every value is empty.
 */
public class HttpTransactionInfo {

    public String getUrl() { return null; }

    public int getStatusCode() { return 0; }

    public long getStartTime() { return 0; }

    public int getTotalTime() { return 0; }

    public long getBytesSent() { return 0; }

    public long getBytesReceived() { return 0; }

    public String getAppData() { return null; }

    public String getUrlParams() { return null; }

    public RequestMethodType getRequestMethod() { return null; }

    public HttpLibType getHttpLibType() { return null; }

    public int getDnsTime() { return 0; }

    public String getIpAddress() { return null; }

    public int getTcpHandshakeTime() { return 0; }

    public int getSslTime() { return 0; }

    public int getFirstPacketTime() { return 0; }

    public String getCdnVendorName() { return null; }

    public String getContentType() { return null; }

    public int getAppPhase() { return 0; }

    public int getErrorCode() { return 0; }

    public int getResponseType() { return 0; }

    public int getPhaseType() { return 0; }
}
