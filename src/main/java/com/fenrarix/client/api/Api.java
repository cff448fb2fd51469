/*
 * Static entry points for the server calls. Each method turns its arguments into either a
 * BaseRequestBean body of named parameters or plain path and query values, asks the shared
 * apiService for an Observable, and passes it to subscribe or subscribeData. Both helpers run the
 * call on an RxJava io thread and deliver results on the Android main thread, so the subscriber
 * may update views directly. apiService is created once, when the class is first used, from the
 * Retrofit instance BaseApi builds, so that first use also builds the HTTP client and its disk
 * cache. A request starts as soon as its method is called, and no method returns a handle to it.
 */
package com.fenrarix.client.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.fenrarix.client.bean.Ad;
import com.fenrarix.client.bean.Apply;
import com.fenrarix.client.bean.ArticleBean;
import com.fenrarix.client.bean.ArticleDetail;
import com.fenrarix.client.bean.AttentionIndustryBean;
import com.fenrarix.client.bean.AttentionInfoBean;
import com.fenrarix.client.bean.BaseBean;
import com.fenrarix.client.bean.BaseRequestBean;
import com.fenrarix.client.bean.BaseRspBean;
import com.fenrarix.client.bean.BigDep;
import com.fenrarix.client.bean.BigInd;
import com.fenrarix.client.bean.Company;
import com.fenrarix.client.bean.CompanyEffect;
import com.fenrarix.client.bean.Config;
import com.fenrarix.client.bean.Course;
import com.fenrarix.client.bean.DataBean;
import com.fenrarix.client.bean.DepBaseInfo;
import com.fenrarix.client.bean.DepPolicyTrend;
import com.fenrarix.client.bean.DevHistory;
import com.fenrarix.client.bean.Dis;
import com.fenrarix.client.bean.ExpertBean;
import com.fenrarix.client.bean.ExpertDetail;
import com.fenrarix.client.bean.FeeDetailBean;
import com.fenrarix.client.bean.Gov;
import com.fenrarix.client.bean.HotCompany;
import com.fenrarix.client.bean.HotWord;
import com.fenrarix.client.bean.ImageCaptcha;
import com.fenrarix.client.bean.IndBaseInfo;
import com.fenrarix.client.bean.IndEffect;
import com.fenrarix.client.bean.IndustryStatisticsBean;
import com.fenrarix.client.bean.LoginBean;
import com.fenrarix.client.bean.Message;
import com.fenrarix.client.bean.Official;
import com.fenrarix.client.bean.OfficialIndex;
import com.fenrarix.client.bean.Order;
import com.fenrarix.client.bean.OrderStatus;
import com.fenrarix.client.bean.PayParam;
import com.fenrarix.client.bean.Person;
import com.fenrarix.client.bean.PolicyDetailBean;
import com.fenrarix.client.bean.PolicyIsCollectBean;
import com.fenrarix.client.bean.PolicyIsPraiseBean;
import com.fenrarix.client.bean.PolicySituationStatisticsBean;
import com.fenrarix.client.bean.PolicyStatisticsBean;
import com.fenrarix.client.bean.PolicyTrend;
import com.fenrarix.client.bean.RecommendSlideBean;
import com.fenrarix.client.bean.RiskBean;
import com.fenrarix.client.bean.RiskTrend;
import com.fenrarix.client.bean.SearchResult;
import com.fenrarix.client.bean.Skeleton;
import com.fenrarix.client.bean.SmallDep;
import com.fenrarix.client.bean.SmallInd;
import com.fenrarix.client.bean.SmsCode;
import com.fenrarix.client.bean.Trade;
import com.fenrarix.client.bean.UpPicResult;
import com.fenrarix.client.bean.UserBean;
import com.fenrarix.client.bean.UserStatisticsBean;
import com.fenrarix.client.bean.VersionBean;

import java.io.File;
import java.util.List;

/**
 * 接口请求方法
 */
public class Api extends BaseApi {
    /**
     * Created during class initialization, so the first touch of Api runs getRetrofit and then
     * HttpClientProvider's static setup, which reads the application context for its cache folder;
     * Api must therefore not be used before that context exists. This one instance serves every
     * method below.
     */
    protected static final ApiService apiService = getRetrofit().create(ApiService.class);

    /**
     * The generic bound ties the subscriber's declared bean type to the service method's response
     * type at compile time. subscribeOn puts the network call on the io scheduler, and observeOn
     * moves onNext, onError and onComplete to the main thread; without observeOn those callbacks
     * would run on an io thread.
     */
    public static <T extends BaseRspBean> void subscribe(Observable<T> observable, final ResponseSubscriber<? super T> subscriber) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same threading as subscribe, but ResultSubscriber hands the unwrapped data to callers.
     */
    public static <B extends BaseRspBean<?>> void subscribeData(Observable<B> observable, final ResultSubscriber subscriber) {
        // Unlike subscribe, the subscriber here is a raw ResultSubscriber, so the compiler does
        // not match the response bean type against what the subscriber expects.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发送短信验证码
    public static void sendSmsCode(String mobile, String sign, String imgCode, final ResultSubscriber subscriber) {
        // Mobile and Sign are always set; ImgCode is only added when the caller has one, so a
        // request made without an image captcha carries just the first two parameters.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("Mobile", mobile);
        request.setParam("Sign", sign);
        if (imgCode != null) {
            request.setParam("ImgCode", imgCode);
        }
        subscribeData(apiService.sendSmsCode(request), subscriber);
    }

    //获取图形验证码
    public static void getImageCaptcha(final ResultSubscriber subscriber) {
        subscribeData(apiService.getImageCaptcha(), subscriber);
    }

    //登录或注册
    public static void login(String mobile, String smsCode, String sign, ResponseSubscriber<BaseRspBean<LoginBean>> subscriber) {
        // One body carries Mobile, Sign and SmsCode, with the first two under the same parameter
        // names that sendSmsCode uses.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("Mobile", mobile);
        request.setParam("Sign", sign);
        request.setParam("SmsCode", smsCode);
        subscribe(apiService.loginOrRegister(request), subscriber);
    }

    //完善用户信息
    public static void updateProfile(String nick, String name, int sex, int provinceId, int cityId, int countryId, String personalSign, String personalProfile, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        // Every field is set on each call, so the whole profile is sent, not a subset; the three
        // area ids are plain ints passed exactly as given, with no value reserved for unset.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("Nick", nick);
        request.setParam("Name", name);
        request.setParam("Sex", sex);
        request.setParam("ProvinceId", provinceId);
        request.setParam("CityId", cityId);
        request.setParam("CountryId", countryId);
        request.setParam("PersonalSign", personalSign);
        request.setParam("PersonalProfile", personalProfile);
        subscribe(apiService.perfectUserInfo(request), subscriber);
    }

    public static void uploadAvatar(File file, ResponseSubscriber<BaseRspBean<UpPicResult>> subscriber) {
        // OkHttp reads the file only when the body is written on the io thread, so the file must
        // still exist then; a missing or unreadable file ends in the subscriber's onFailure
        // through onError.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file under the form field name image, with the local file name
        // as the upload's file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        subscribe(apiService.uploadHeadImage(body), subscriber);
    }

    //获取用户信息
    public static void getUserInfo(ResponseSubscriber<BaseRspBean<UserBean>> subscriber) {
        subscribe(apiService.getUserInfo(), subscriber);
    }

    //获取关注的部门和细分行业
    public static void getAttentionInfo(ResponseSubscriber<BaseRspBean<AttentionInfoBean>> subscriber) {
        subscribe(apiService.getAttentionInfo(), subscriber);
    }

    //完善用户偏好
    public static void updateAttention(List<String> govIds, List<String> indIds, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        BaseRequestBean request = new BaseRequestBean();
        // The lists are handed to setParam as List objects, not joined strings, so how they are
        // encoded into the body is left to BaseRequestBean and the converter.
        request.setParam("GovIds", govIds);
        request.setParam("IndIds", indIds);

        subscribe(apiService.perfectAttention(request), subscriber);
    }

    //关注细分行业
    public static void attendIndustry(String industryId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        // Paired with cancelAttention below: the two take the same String industry id and differ
        // only in the service method they call.
        subscribe(apiService.attachIndustry(industryId), subscriber);
    }

    //取消关注细分行业
    public static void cancelAttention(String industryId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        subscribe(apiService.detachIndustry(industryId), subscriber);
    }

    //获取细分行业的关注状态
    public static void getAttentionIndustry(String industryId, ResponseSubscriber<BaseRspBean<AttentionIndustryBean>> subscriber) {
        subscribe(apiService.isIndustryAttended(industryId), subscriber);
    }

    //获取消息列表
    public static void getMessages(int page, String persisted, ResponseSubscriber<? super BaseRspBean<List<Message>>> subscriber) {
        // page and persisted are forwarded unchanged; the wildcard subscriber type accepts a
        // subscriber declared for any supertype of the message list response.
        subscribe(apiService.getMessages(page, persisted), subscriber);
    }

    //获取我的统计数据
    public static void getUserStatistics(ResponseSubscriber<BaseRspBean<UserStatisticsBean>> subscriber) {
        subscribe(apiService.getUserStatistics(), subscriber);
    }

    //获取我点赞的数据
    public static void getPraiseList(int page, int dataType, ResponseSubscriber<BaseRspBean<List<DataBean>>> subscriber) {
        // getPraiseList, getCollectList and getReadList share one shape: page plus an int
        // dataType, both passed straight to the service, each answering with a list of DataBean.
        subscribe(apiService.getPraiseList(page, dataType), subscriber);
    }

    //获取我收藏的数据
    public static void getCollectList(int page, int dataType, ResponseSubscriber<BaseRspBean<List<DataBean>>> subscriber) {
        subscribe(apiService.getCollectList(page, dataType), subscriber);
    }

    //获取我阅读的数据
    public static void getReadList(int page, int dataType, ResponseSubscriber<BaseRspBean<List<DataBean>>> subscriber) {
        subscribe(apiService.getReadList(page, dataType), subscriber);
    }

    public static void getPolicyRelations(int page, String queryType, String id, ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        // queryType and id are passed through as Strings after page, in that order, with no checks
        // in this class.
        subscribe(apiService.getPolicyRelations(page, queryType, id), subscriber);
    }

    public static void getRecommendList(int page, int dataType, ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        // Unlike getPolicyList below, which takes only a page, this list is also narrowed by
        // dataType.
        subscribe(apiService.getRecommendList(page, dataType), subscriber);
    }

    public static void getPolicyList(int page, ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        subscribe(apiService.getPolicyList(page), subscriber);
    }

    public static void getIndustryNewsList(int page, String indId, ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        // indId is a String here, while the industry calls further down take int ids.
        subscribe(apiService.getIndustryNewsList(page, indId), subscriber);
    }

    public static void getRecommendSlides(final ResponseSubscriber<? super BaseRspBean<List<RecommendSlideBean>>> subscriber) {
        subscribe(apiService.getRecommendSlides(), subscriber);
    }

    //热门搜索词
    public static void getHotWords(final ResponseSubscriber<? super BaseRspBean<List<String>>> subscriber, int count) {
        // count is how many keywords to ask for; without a positive count the default keyword
        // list is asked for instead.
        if (count > 0) {
            subscribe(apiService.getHotKeywords(count), subscriber);
        } else {
            subscribe(apiService.getDefaultHotKeywords(), subscriber);
        }
    }

    public static void getNewestPolicy(int page, Integer indId, Integer govId, Integer provinceId, Boolean isPubAgency, Integer emotion, Integer style, Integer indBaikeFilterIndId, Integer govBaikeFilterGovId, final ResultSubscriber subscriber) {
        // Boxed parameters let a caller pass null for a filter it doesn't use; all nine values go
        // to the service in this order, and how a null reaches the server is set by the ApiService
        // declaration, not here.
        subscribeData(apiService.getNewestPolicy(page, indId, govId, provinceId, isPubAgency, emotion, style, indBaikeFilterIndId, govBaikeFilterGovId), subscriber);
    }

    /**
     * Same as getNewestPolicy for the news list, which filters by risk and company instead of
     * province, agency, emotion and style.
     */
    public static void getNewestNews(int page, Integer indId, Boolean isRisk, Integer companyId, Integer govId, Integer indBaikeFilterIndId, Integer govBaikeFilterGovId, final ResultSubscriber subscriber) {
        // The filter order differs from getNewestPolicy, with isRisk and companyId right after
        // indId, so arguments must be matched by position with care.
        subscribeData(apiService.getNewestNews(page, indId, isRisk, companyId, govId, indBaikeFilterIndId, govBaikeFilterGovId), subscriber);
    }

    //政策检索
    public static void searchPolicies(int pageIndex, int searchDimension, int govId, String year, int areaId, int sortType, String keyword, ResponseSubscriber<BaseRspBean<SearchResult>> subscriber) {
        // Unlike getNewestPolicy, every filter here is a plain int or String and is always put
        // into the body, so null cannot stand for no filter on the int fields.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("PageIndex", pageIndex);
        request.setParam("SearchDimension", searchDimension);
        request.setParam("GovId", govId);
        request.setParam("Year", year);
        request.setParam("AreaId", areaId);
        request.setParam("SortType", sortType);
        request.setParam("Keyword", keyword);
        subscribe(apiService.searchData(request), subscriber);
    }

    //政策详情
    public static void getPolicyDetail(String policyId, final ResponseSubscriber<BaseRspBean<PolicyDetailBean>> subscriber) {
        subscribe(apiService.getPolicyDetail(policyId), subscriber);
    }

    //政策风险
    public static void getPolicyRisks(String policyId, ResponseSubscriber<? super BaseRspBean<List<RiskBean>>> subscriber) {
        subscribe(apiService.getPolicyRisk(policyId), subscriber);
    }

    //政策相关推荐
    public static void getPolicyRecommendations(String policyId, ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        subscribe(apiService.getPolicyRecommendations(policyId), subscriber);
    }

    //点赞状态
    public static void getPolicyPraise(String policyId, ResponseSubscriber<BaseRspBean<PolicyIsPraiseBean>> subscriber) {
        subscribe(apiService.isPolicyPraised(policyId), subscriber);
    }

    //点赞
    public static void praisePolicy(String policyId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        // praisePolicy and unpraisePolicy call separate service methods with the same String id;
        // this class keeps no praise state of its own.
        subscribe(apiService.praisePolicy(policyId), subscriber);
    }

    //取消点赞
    public static void unpraisePolicy(String policyId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        subscribe(apiService.unpraisePolicy(policyId), subscriber);
    }

    //收藏状态
    public static void getPolicyCollectStatus(String policyId, ResponseSubscriber<BaseRspBean<PolicyIsCollectBean>> subscriber) {
        subscribe(apiService.isPolicyCollected(policyId), subscriber);
    }

    //收藏
    public static void collectPolicy(String policyId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        // Like the praise pair, collect and uncollect call separate service methods and keep no
        // collected state here.
        subscribe(apiService.collectPolicy(policyId), subscriber);
    }

    //取消收藏
    public static void uncollectPolicy(String policyId, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        subscribe(apiService.uncollectPolicy(policyId), subscriber);
    }

    //提交意见
    public static void submitSuggestion(String suggest, ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        BaseRequestBean request = new BaseRequestBean();
        // The suggestion text is the only parameter; empty text is not checked here and goes to
        // the server as given.
        request.setParam("Suggest", suggest);
        subscribe(apiService.submitSuggestion(request), subscriber);
    }

    //检查版本更新
    public static void getVersion(ResponseSubscriber<BaseRspBean<VersionBean>> subscriber) {
        subscribe(apiService.getVersion(), subscriber);
    }

    //启动配置
    public static void getConfig(ResponseSubscriber<BaseRspBean<Config>> subscriber) {
        subscribe(apiService.getConfig(), subscriber);
    }

    //登出
    public static void logout(ResponseSubscriber<BaseRspBean<BaseBean>> subscriber) {
        // This only calls the server; nothing local is cleared in this class.
        subscribe(apiService.logout(), subscriber);
    }

    //获取我的订单
    public static void getOrders(int page, final ResultSubscriber subscriber) {
        // From here to the end, every call uses subscribeData with a ResultSubscriber except
        // getChoiceNewsList, which keeps the typed subscribe.
        subscribeData(apiService.getOrderList(page), subscriber);
    }

    //获取订单状态
    public static void getOrderStatus(String orderId, String payType, final ResultSubscriber subscriber) {
        // orderId and payType are Strings passed unchanged; getFeeDetail takes the same pair of
        // arguments.
        subscribeData(apiService.getOrderStatus(orderId, payType), subscriber);
    }

    //取消订单
    public static void cancelOrder(String orderId, String from, final ResultSubscriber subscriber) {
        // from is forwarded as the second argument and not interpreted here.
        subscribeData(apiService.cancelOrder(orderId, from), subscriber);
    }

    //获取广告
    public static void getAds(final ResultSubscriber subscriber) {
        subscribeData(apiService.getAds(), subscriber);
    }

    //获取课程详情
    public static void getCourse(String courseId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getCourseDetail(courseId), subscriber);
    }

    //报名课程
    public static void applyCourse(String courseId, final ResultSubscriber subscriber) {
        subscribeData(apiService.applyCourse(courseId), subscriber);
    }

    //课程支付下单
    public static void payOrder(String orderId, String code, String payType, final ResultSubscriber subscriber) {
        // Payment goes in a request body rather than as path or query values, with OrderId, Code
        // and PayType as the three keys.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("OrderId", orderId);
        request.setParam("Code", code);
        request.setParam("PayType", payType);
        subscribeData(apiService.payOrder(request), subscriber);
    }

    //获取拆分详情
    public static void getFeeDetail(String orderId, String pay_type, final ResultSubscriber subscriber) {
        subscribeData(apiService.getFeeDetail(orderId, pay_type), subscriber);
    }

    //账单列表
    public static void getTrades(int page, int queryType, final ResultSubscriber subscriber) {
        // page and queryType are both ints passed straight through in that order.
        subscribeData(apiService.getTradeList(page, queryType), subscriber);
    }

    //获取发票抬头个人列表
    public static void getPersons(final ResultSubscriber subscriber) {
        subscribeData(apiService.getInvoicePersons(), subscriber);
    }

    //获取发票抬头公司列表
    public static void getCompanies(final ResultSubscriber subscriber) {
        subscribeData(apiService.getInvoiceCompanies(), subscriber);
    }

    //申请发票
    public static void applyInvoice(BaseRequestBean request, final ResultSubscriber subscriber) {
        // The caller builds the whole request body, so the invoice field names and values are
        // decided at the call site, not here.
        subscribeData(apiService.applyInvoice(request), subscriber);
    }


    //专家选材
    public static void getChoiceNewsList(BaseRequestBean request, final ResponseSubscriber<? super BaseRspBean<List<DataBean>>> subscriber) {
        // Also takes a caller-built body, but answers through subscribe with a typed subscriber of
        // DataBean lists.
        subscribe(apiService.getChoiceNewsList(request), subscriber);
    }

    //获取创意详情
    public static void getArticle(String articleId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getArticleDetail(articleId), subscriber);
    }

    //购买文章
    public static void buyArticle(String articleId, final ResultSubscriber subscriber) {
        subscribeData(apiService.buyArticle(articleId), subscriber);
    }

    //创意推荐列表
    public static void getArticleRecommendations(String newsId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getArticleRecommendations(newsId), subscriber);
    }

    //专家列表
    public static void getExperts(int page, final ResultSubscriber subscriber) {
        subscribeData(apiService.getExpertList(page), subscriber);
    }

    //关注专家
    public static void followExpert(int expertId, final ResultSubscriber subscriber) {
        // Follow and unfollow share one endpoint: the same ExpertsId is sent with Type 0 here and
        // Type 1 in unfollowExpert, so for expert 42 the two bodies differ only in that value.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("ExpertsId", expertId);
        request.setParam("Type", 0);
        subscribeData(apiService.attendExpert(request), subscriber);
    }

    //取消关注专家
    public static void unfollowExpert(int expertId, final ResultSubscriber subscriber) {
        // Type 1 is the reverse of the 0 in followExpert; the two values must stay in step with
        // what the attendExpert endpoint expects.
        BaseRequestBean request = new BaseRequestBean();
        request.setParam("ExpertsId", expertId);
        request.setParam("Type", 1);
        subscribeData(apiService.attendExpert(request), subscriber);
    }

    //专家详情
    public static void getExpertDetail(String expertId, final ResultSubscriber subscriber) {
        // Here the expert id is a String, while follow and unfollow take it as an int.
        subscribeData(apiService.getExpertDetail(expertId), subscriber);
    }

    //专家已选
    public static void getExpertChoiceNews(String expertId, int page, final ResultSubscriber subscriber) {
        subscribeData(apiService.getExpertChoiceNews(expertId, page), subscriber);
    }

    /**
     * Sends the given request, such as the push client id, to the terminal sync endpoint.
     */
    public static void syncTerminal(BaseRequestBean request, final ResultSubscriber subscriber) {
        subscribeData(apiService.syncTerminal(request), subscriber);
    }

    //政策大盘
    public static void getPolicyStatistics(int type, final ResultSubscriber subscriber) {
        // type is an int passed through unchanged; getPolicySituation below takes the same kind of
        // argument.
        subscribeData(apiService.getPolicyStatistics(type), subscriber);
    }

    //政策情况
    public static void getPolicySituation(int type, final ResultSubscriber subscriber) {
        subscribeData(apiService.getPolicySituationStatistics(type), subscriber);
    }

    //行业统计
    public static void getIndustryStatistics(int type, int indId, final ResultSubscriber subscriber) {
        // type comes first and indId second, both ints, in the order the service method takes
        // them.
        subscribeData(apiService.getIndustryStatistics(type, indId), subscriber);
    }

    /**
     * The policy id is passed as a String here, unlike the int ids used by the industry and
     * department calls.
     */
    public static void getPolicyVeins(String policyId, ResultSubscriber subscriber) {
        subscribeData(apiService.getPolicyVeins(policyId), subscriber);
    }

    public static void getBigIndustries(final ResultSubscriber subscriber) {
        // The industry calls from here to getDis are thin forwards: no id for the top-level list,
        // a section id for getSmallIndustries, and an int industry id for the rest, each passed
        // unchanged to its service method.
        subscribeData(apiService.getBigIndustries(), subscriber);
    }

    public static void getSmallIndustries(int industrySectionId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getSmallIndustries(industrySectionId), subscriber);
    }

    public static void getIndustryInfo(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryBaseInfo(industryId), subscriber);
    }

    public static void getIndustryRecommendations(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryRecommendations(industryId), subscriber);
    }

    public static void getGovs(int industryId, final ResultSubscriber subscriber) {
        // The service method is getGovDuties, not a name matching this one, which matters when
        // tracing the call.
        subscribeData(apiService.getGovDuties(industryId), subscriber);
    }

    public static void getDevHistory(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryDevHistory(industryId), subscriber);
    }

    public static void getPolicyTrend(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryPolicyTrend(industryId), subscriber);
    }

    public static void getIndustryPolicyVein(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryPolicyVein(industryId), subscriber);
    }

    public static void getRiskTrend(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryRiskTrend(industryId), subscriber);
    }

    public static void getHotCompanies(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryHotCompanies(industryId), subscriber);
    }

    public static void getDis(int industryId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getIndustryDis(industryId), subscriber);
    }

    public static void getBigDepartments(final ResultSubscriber subscriber) {
        // The department calls mirror the industry ones: the big list takes no id,
        // getSmallDepartments takes a section id, and the rest through getCompanyEffects take the
        // department id.
        subscribeData(apiService.getBigDepartments(), subscriber);
    }

    public static void getSmallDepartments(int departmentSectionId, final ResultSubscriber subscriber) {
        subscribeData(apiService.getSmallDepartments(departmentSectionId), subscriber);
    }

    public static void getDepInfo(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentBaseInfo(department), subscriber);
    }

    public static void getDepMajorPolicies(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentMajorPolicies(department), subscriber);
    }

    public static void getOfficials(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentOfficials(department), subscriber);
    }

    public static void getDepHotWords(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentHotWords(department), subscriber);
    }

    public static void getDepPolicyTrend(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentPolicyTrend(department), subscriber);
    }

    public static void getIndEffect(int department, final ResultSubscriber subscriber) {
        // getIndEffect is a department call: it passes the department id to
        // getDepartmentIndustryEffect.
        subscribeData(apiService.getDepartmentIndustryEffect(department), subscriber);
    }

    public static void getCompanyEffects(int department, final ResultSubscriber subscriber) {
        subscribeData(apiService.getDepartmentCompanyEffects(department), subscriber);
    }

    public static void getOfficialIndex(int officialId, final ResultSubscriber subscriber) {
        // The only call here keyed by an official id rather than an industry or department id.
        subscribeData(apiService.getOfficialIndex(officialId), subscriber);
    }
}
