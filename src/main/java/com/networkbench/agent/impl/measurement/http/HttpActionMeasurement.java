/*
 * Holds one HTTP request's timing, size and result data as a Network-type measurement. The public
 * constructor reads an HttpTransactionInfo and passes most of its fields to the private
 * constructor. That constructor normalizes the url, fills in the base measurement's name, start,
 * end, duration and scope, and stores the raw values. Error code, response type and phase type are
 * copied after it returns. getValue reports the total response time, the getters and setters
 * expose single fields, and toString renders most of them on one line.
 */
package com.networkbench.agent.impl.measurement.http;

import com.networkbench.agent.impl.api.model.HttpTransactionInfo;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.measurement.BaseMeasurement;
import com.networkbench.agent.impl.measurement.MeasurementType;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.util.AgentContext;
import com.networkbench.agent.impl.util.ScopeUtil;
import com.networkbench.agent.impl.util.UrlUtil;

public class HttpActionMeasurement extends BaseMeasurement {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private String url;                 //访问的url
    private String urlParams;           //url的请求参数
    private int totalTime;               //总响应时间
    private int statusCode;             //http status code
    /**
     * Neither constructor sets this, so it stays 0 until setVisitNumber is called.
     */
    private int visitNumber;          //访问次数
    private int errorCode;              //错误类型
    private String appData;
    private int firstPacketPeriod;
    private int tcpHandshakePeriod;
    private int dnsTime;
    private int sslPeriod;
    private String ipAddress;
    private long bytesSent;
    private long bytesReceived;
    private RequestMethodType requestMethod;
    private HttpLibType httpLibType;
    private int responseType;
    /**
     * Stays -1 unless the info constructor overwrites it with the transaction's phase type, and
     * there is no setter.
     */
    private int phaseType = -1;
    private String cdnVendorName;
    /**
     * Neither constructor writes this field, so it keeps 0 unless outside code assigns it; the
     * begin time goes to setStartTime instead.
     */
    public long startTime = 0L;
    /**
     * Defaults to "Async" and nothing in this class changes it.
     */
    public String threadMode = "Async";
    private String contentType;
    private int connectType;
    private boolean controllerDispatch;
    private int appPhase;               //app phase

    public int getPhaseType() {
        return phaseType;
    }

    public int getResponseType() {
        return responseType;
    }

    public String getCdnVendorName() {
        return cdnVendorName;
    }

    public void setCdnVendorName(String cdnVendorName) {
        this.cdnVendorName = cdnVendorName;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public HttpLibType getHttpLibType() {
        return httpLibType;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public RequestMethodType getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethodType requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Does the shared setup: normalizes the url, fills the base measurement's name, times and
     * scope, then stores the raw values. time must be in the same unit as beginTime, because the
     * two are added.
     */
    private HttpActionMeasurement(String url, int statusCode, long beginTime, int time, long bytesSent, long bytesReceived, String appDatas, String urlParms, RequestMethodType requestMethod,
                                  HttpLibType httpLibType, int dnsTime, String ipAddress, int tcpHandshakeTime, int sslTime, int firstPacketTime, String cdnVendorName, String contentType, int appPhase) {
        super(MeasurementType.Network);

        // The url is normalized before setName and the url field are assigned, so both hold the
        // same normalized form.
        url = UrlUtil.normalizeUrl(url);

        this.setName(url);
        this.setStartTime(beginTime);
        // End is derived, not measured: with beginTime 1000 and time 250, end becomes 1250 and
        // duration 250.
        this.setEndTime(beginTime + time);
        this.setDuration(time);
        // Scope is taken from AgentContext's current scope name at the moment this constructor
        // runs.
        this.setScope(ScopeUtil.toScope(AgentContext.getInstance().getCurrentScopeName()));

        this.statusCode = statusCode;
        // A status code of -1 is stored as 0, and every other value, including other negatives, is
        // kept as passed.
        if (this.statusCode == -1) {
            this.statusCode = 0;
        }

        this.url = url;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        // Holds the same time value used for the duration, and it is what getValue reports.
        this.totalTime = time;
        this.appData = appDatas;
        this.urlParams = urlParms;
        this.requestMethod = requestMethod;
        this.httpLibType = httpLibType;
        this.dnsTime = dnsTime;
        this.ipAddress = ipAddress;
        this.tcpHandshakePeriod = tcpHandshakeTime;
        this.sslPeriod = sslTime;
        this.firstPacketPeriod = firstPacketTime;
        this.cdnVendorName = cdnVendorName;
        this.contentType = contentType;
        this.appPhase = appPhase;
    }

    /**
     * Builds the measurement by passing eighteen fields of the transaction record to the private
     * constructor. info must not be null, since its getters are called first.
     */
    public HttpActionMeasurement(HttpTransactionInfo info) {

        this(info.getUrl(), info.getStatusCode(), info.getStartTime(), info.getTotalTime(), info.getBytesSent(), info.getBytesReceived(), info.getAppData(), info.getUrlParams(),info.getRequestMethod(), info.getHttpLibType()
                , info.getDnsTime(), info.getIpAddress(),info.getTcpHandshakeTime(),info.getSslTime(),info.getFirstPacketTime(),info.getCdnVendorName(),info.getContentType(),info.getAppPhase());


        // These three are not parameters of the private constructor, so they are copied after it
        // returns; phaseType replaces its -1 default here.
        this.errorCode = info.getErrorCode();
        this.responseType = info.getResponseType();
        this.phaseType = info.getPhaseType();
    }



    /**
     * Reports the total response time widened to double, e.g. totalTime 250 gives 250.0.
     */
    @Override
    public double getValue() {
        return totalTime;    //获取总响应时间
    }

    public String getUrl() {
        return url;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getFirstPacketPeriod() {
        return firstPacketPeriod;
    }

    public void setFirstPacketPeriod(int firstPacketPeriod) {
        this.firstPacketPeriod = firstPacketPeriod;
    }

    public int getTcpHandshakePeriod() {
        return tcpHandshakePeriod;
    }

    public void setTcpHandshakePeriod(int tcpHandshakePeriod) {
        this.tcpHandshakePeriod = tcpHandshakePeriod;
    }
    public int getSslPeriod() {
        return sslPeriod;
    }

    public void setSslPeriod(int sslPeriod) {
        this.sslPeriod = sslPeriod;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public String getAppData() {
        return appData;
    }


    /**
     * Stores the value as given, without the constructor's normalization and without changing the
     * name set from the normalized url.
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isControllerDispatch() {
        return controllerDispatch;
    }

    /**
     * Returns an empty string rather than null when no content type was recorded.
     */
    public String getContentType() {
        return contentType == null?"":contentType;
    }

    public int getAppPhase() {
        return appPhase;
    }

    public void setAppPhase(final int appPhase) {
        this.appPhase = appPhase;
    }

    @Override
    public String toString() {

        // Replaces a null ipAddress and contentType with an empty string in the fields themselves,
        // so after toString runs, getIpAddress returns "" instead of null.
        if (ipAddress == null) {
            ipAddress = "";
        }
        if (contentType == null){
            contentType = "";
        }
        // Leaves out phaseType, responseType, startTime and threadMode, and prints visitNumber
        // under the key httpVisitNumbere.
        return "HttpActionMeasurement{" +
                "url='" + url + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", totalTime=" + totalTime +
                ", statusCode=" + statusCode +
                ", httpVisitNumbere=" + visitNumber +
                ", errorCode=" + errorCode +
                ", firstPacketPeriod=" + firstPacketPeriod +
                ", tcpHandshakePeriod=" + tcpHandshakePeriod +
                ", dnsTime=" + dnsTime +
                ", sslPeriod=" + sslPeriod +
                ", bytesSent=" + bytesSent +
                ", bytesReceived=" + bytesReceived +
                ", appData='" + appData + '\'' +
                ", urlParams='" + urlParams + '\'' +
                ", requestmethod=" + requestMethod +
                ", httpLibType=" + httpLibType +
                ",contentType=" + contentType+
                ",controllerDispatch=" + controllerDispatch+
                ",connectType=" + connectType+
                ",cdnVendorName=" + cdnVendorName +
                ",appPhase = " + appPhase+
                '}';
    }
}
