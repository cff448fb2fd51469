package com.fenrarix.client.api;

import io.reactivex.Observable;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * 接口
 */
public interface ApiService {

    /**
     * 获取图片验证码
     */
    @GET("User/Img/Code")
    Observable<BaseRspBean<ImageCaptcha>> getImageCaptcha();

    /**
     * 获取用户信息
     */
    @GET("User/Info/Query")
    Observable<BaseRspBean<UserBean>> getUserInfo();

    /**
     * 获取阅读记录
     */
    @GET("User/Read/List")
    Observable<BaseRspBean<List<DataBean>>> getReadList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取政策列表
     */
    @GET("Data/Home/PoicyList")
    Observable<BaseRspBean<List<DataBean>>> getPolicyList(@Query("PageIndex") int PageIndex);

    /**
     * 获取首页推荐列表
     */
    @GET("Data/Home/RecommList")
    Observable<BaseRspBean<List<DataBean>>> getRecommendList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取首页推荐轮播
     */
    @GET("Data/Home/RecommSlide")
    Observable<BaseRspBean<List<RecommendSlideBean>>> getRecommendSlides();

    /**
     * 获取点赞列表
     */
    @GET("User/Praise/List")
    Observable<BaseRspBean<List<DataBean>>> getPraiseList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取累计政策统计
     */
    @GET("Statistics/Policy")
    Observable<BaseRspBean<PolicyStatisticsBean>> getPolicyStatistics(@Query("type") int type);


    /**
     * 获取当前政策状态统计
     */
    @GET("Statistics/Policy/State")
    Observable<BaseRspBean<PolicySituationStatisticsBean>> getPolicySituationStatistics(@Query("type") int type);

    /**
     * 获取行业统计
     */
    @GET("Statistics/Ind")
    Observable<BaseRspBean<IndustryStatisticsBean>> getIndustryStatistics(@Query("type") int type, @Query("indId") int indId);

    /**
     * 获取最新新闻
     */
    @GET("Newest/News")
    Observable<BaseRspBean<List<DataBean>>> getNewestNews(@Query("PageIndex") int PageIndex, @Query("IndId") Integer indId, @Query("IsRisk") Boolean isRisk,
                                                          @Query("CompanyId") Integer companyId, @Query("GovId") Integer govId,
                                                          @Query("IndBaikeFilterIndId") Integer indBaikeFilterIndId, @Query("GovBaikeFilterGovId") Integer govBaikeFilterGovId);

    /**
     * 获取最新政策
     */
    @GET("Newest/Policy")
    Observable<BaseRspBean<List<DataBean>>> getNewestPolicy(@Query("PageIndex") int PageIndex, @Query("IndId") Integer indId, @Query("GovId") Integer govId, @Query("ProvinceId") Integer provinceId,
                                                            @Query("IsPubAgency") Boolean isPubAgency, @Query("Emotion") Integer emotion,
                                                            @Query("Style") Integer style, @Query("IndBaikeFilterIndId") Integer indBaikeFilterIndId, @Query("GovBaikeFilterGovId") Integer govBaikeFilterGovId);

    /**
     * 获取消息服务
     */
    @GET("User/Msg/Query")
    Observable<BaseRspBean<List<Message>>> getMessages(@Query("PageIndex") int PageIndex, @Query("DeviceNo") String deviceNo);

    /**
     * 获取政策相关政策
     */
    @GET("Policy/Relation/List")
    Observable<BaseRspBean<List<DataBean>>> getPolicyRelations(@Query("PageIndex") int PageIndex, @Query("QueryType") String QueryType, @Query("Id") String id);

    /**
     * 获取用户阅读和收藏的统计信息
     */
    @GET("User/Statistics/Query")
    Observable<BaseRspBean<UserStatisticsBean>> getUserStatistics();

    /**
     * 获取收藏记录
     */
    @GET("User/Collect/List")
    Observable<BaseRspBean<List<DataBean>>> getCollectList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获得首页推荐广告
     */
    @GET("Ad/Home/List")
    Observable<BaseRspBean<List<Ad>>> getAds();

    /**
     * 已关注产业有了更新的列表
     */
    @GET("Data/Home/IndNewsList")
    Observable<BaseRspBean<List<DataBean>>> getIndustryNewsList(@Query("PageIndex") int PageIndex, @Query("IndId") String indId);

    //------------------------------------------------------用户手机号登录

    /**
     * 发送手机验证码
     */
    @POST("User/Auth/SmsCode")
    Observable<BaseRspBean<SmsCode>> sendSmsCode(@Body BaseRequestBean body);

    /**
     * 登录或注册
     */
    @POST("User/Auth/LoginReg")
    Observable<BaseRspBean<LoginBean>> loginOrRegister(@Body BaseRequestBean body);

    /**
     * 退出
     */
    @POST("User/Auth/LoginOut")
    Observable<BaseRspBean<BaseBean>> logout();

    /**
     * 完善用户信息
     */
    @POST("User/Info/Perfect")
    Observable<BaseRspBean<BaseBean>> perfectUserInfo(@Body BaseRequestBean body);

    //-------------------------------------------------------------上传头像

    /**
     * 上传头像
     */
    @Multipart
    @POST("User/Info/UpHeadImg")
    Observable<BaseRspBean<UpPicResult>> uploadHeadImage(@Part MultipartBody.Part file);

    //-------------------------------------------------------------执笔关注

    /**
     * 完善执笔关注
     */
    @POST("User/Attention/Perfect")
    Observable<BaseRspBean<BaseBean>> perfectAttention(@Body BaseRequestBean body);

    /**
     * 获取执笔关注
     */
    @GET("User/Attention/Info")
    Observable<BaseRspBean<AttentionInfoBean>> getAttentionInfo();

    /**
     * 是否关注了某个行业
     */
    @GET("User/{IndId}/IsAttInd")
    Observable<BaseRspBean<AttentionIndustryBean>> isIndustryAttended(@Path("IndId") String IndId);

    /**
     * 关注行业
     */
    @PUT("User/{IndId}/AttInd")
    Observable<BaseRspBean<BaseBean>> attachIndustry(@Path("IndId") String IndId);

    /**
     * 取消关注行业
     */
    @PUT("User/{IndId}/UnAttInd")
    Observable<BaseRspBean<BaseBean>> detachIndustry(@Path("IndId") String IndId);

    /**
     * 同步终端信息
     */
    @POST("Other/SyncTerminal")
    Observable<BaseRspBean<BaseBean>> syncTerminal(@Body BaseRequestBean body);

    //-------------------------------------------------------------专家库

    /**
     * 专家列表
     */
    @GET("Experts/List")
    Observable<BaseRspBean<List<ExpertBean>>> getExpertList(@Query("PageIndex") int PageIndex);

    /**
     * 专家详情
     */
    @GET("Experts/{ExpertsId}/Detail")
    Observable<BaseRspBean<ExpertDetail>> getExpertDetail(@Path("ExpertsId") String ExpertsId);

    /**
     * 专家精选分析列表
     */
    @GET("Experts/{ExpertsId}/ChoiceNewsList")
    Observable<BaseRspBean<List<DataBean>>> getExpertChoiceNews(@Path("ExpertsId") String ExpertsId, @Query("PageIndex") int PageIndex);

    /**
     * 关注专家
     */
    @POST("Experts/Attention")
    Observable<BaseRspBean<BaseBean>> attendExpert(@Body BaseRequestBean body);

    //-------------------------------------------------------------精选分析

    /**
     * 精选分析详情
     */
    @GET("ChoiceNews/{NewsId}/Detail")
    Observable<BaseRspBean<ArticleDetail>> getArticleDetail(@Path("NewsId") String NewsId);

    /**
     * 精选分析推荐
     */
    @GET("ChoiceNews/{NewsId}/Recommend")
    Observable<BaseRspBean<List<ArticleBean>>> getArticleRecommendations(@Path("NewsId") String NewsId);

    /**
     * 精选分析列表
     */
    @POST("ChoiceNews/List")
    Observable<BaseRspBean<List<DataBean>>> getChoiceNewsList(@Body BaseRequestBean body);

    /**
     * 购买文章
     */
    @PUT("ChoiceNews/{NewsId}/Buy")
    Observable<BaseRspBean<Apply>> buyArticle(@Path("NewsId") String NewsId);

    //-------------------------------------------------------------收费

    /**
     * 获取订单状态
     */
    @GET("User/order/Status")
    Observable<BaseRspBean<OrderStatus>> getOrderStatus(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 申请课程
     */
    @PUT("Course/{CourseId}/Apply")
    Observable<BaseRspBean<Apply>> applyCourse(@Path("CourseId") String CourseId);

    /**
     * 取消订单
     */
    @GET("User/Order/Cancel")
    Observable<BaseRspBean<BaseBean>> cancelOrder(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 获取发票公司信息
     */
    @GET("Fee/Invoice/Companys")
    Observable<BaseRspBean<List<Company>>> getInvoiceCompanies();

    /**
     * 获取发票个人信息
     */
    @GET("Fee/Invoice/Persons")
    Observable<BaseRspBean<List<Person>>> getInvoicePersons();

    /**
     * 申请发票
     */
    @POST("Fee/Invoice/Apply")
    Observable<BaseRspBean<BaseBean>> applyInvoice(@Body BaseRequestBean body);

    /**
     * 交易记录
     */
    @GET("Fee/Trade/List")
    Observable<BaseRspBean<List<Trade>>> getTradeList(@Query("PageIndex") int PageIndex, @Query("QueryType") int QueryType);

    /**
     * 订单记录
     */
    @GET("User/order/List")
    Observable<BaseRspBean<List<Order>>> getOrderList(@Query("PageIndex") int PageIndex);

    /**
     * 费用详情
     */
    @GET("Fee/Detail")
    Observable<BaseRspBean<FeeDetailBean>> getFeeDetail(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 支付
     */
    @POST("Fee/Pay")
    Observable<BaseRspBean<PayParam>> payOrder(@Body BaseRequestBean body);

    //--------------------------------------------------- 搜索

    /**
     * 热搜词
     *
     * @param count 需要搜索词的个数
     */
    @GET("Data/Search/HotKeyword")
    Observable<BaseRspBean<List<String>>> getHotKeywords(@Query("count") int count);

    /**
     * 热搜词
     */
    @GET("Data/Search/HotKeyword")
    Observable<BaseRspBean<List<String>>> getDefaultHotKeywords();

    /**
     * 搜索
     */
    @POST("Data/Search")
    Observable<BaseRspBean<SearchResult>> searchData(@Body BaseRequestBean body);

    //--------------------------------------------------- 设置

    /**
     * 提交建议
     */
    @POST("Other/Suggest")
    Observable<BaseRspBean<BaseBean>> submitSuggestion(@Body BaseRequestBean body);

    /**
     * 版本更新
     */
    @GET("Other/Version")
    Observable<BaseRspBean<VersionBean>> getVersion();

    /**
     * 配置文件
     */
    @GET("Other/Config")
    Observable<BaseRspBean<Config>> getConfig();

    //--------------------------------------------------- 政策详情

    /**
     * 获取政策详情
     */
    @GET("Policy/{PolicyId}/NewDetail")
    Observable<BaseRspBean<PolicyDetailBean>> getPolicyDetail(@Path("PolicyId") String PolicyId);

    /**
     * 政策相关推荐
     */
    @GET("Policy/{PolicyId}/Recommend")
    Observable<BaseRspBean<List<DataBean>>> getPolicyRecommendations(@Path("PolicyId") String PolicyId);

    /**
     * 政策风险
     */
    @GET("Policy/{PolicyId}/Risk")
    Observable<BaseRspBean<List<RiskBean>>> getPolicyRisk(@Path("PolicyId") String PolicyId);

    /**
     * 政策脉络
     */
    @GET("Policy/{PolicyId}/Veins")
    Observable<BaseRspBean<List<Skeleton>>> getPolicyVeins(@Path("PolicyId") String PolicyId);

    /**
     * 是否点赞了政策
     */
    @GET("Policy/{PolicyId}/IsPraise")
    Observable<BaseRspBean<PolicyIsPraiseBean>> isPolicyPraised(@Path("PolicyId") String PolicyId);

    /**
     * 点赞
     */
    @PUT("Policy/{PolicyId}/Praise")
    Observable<BaseRspBean<BaseBean>> praisePolicy(@Path("PolicyId") String PolicyId);

    /**
     * 取消点赞
     */
    @PUT("Policy/{PolicyId}/UnPraise")
    Observable<BaseRspBean<BaseBean>> unpraisePolicy(@Path("PolicyId") String PolicyId);

    /**
     * 是否收藏了政策
     */
    @GET("Policy/{PolicyId}/IsCollect")
    Observable<BaseRspBean<PolicyIsCollectBean>> isPolicyCollected(@Path("PolicyId") String PolicyId);

    /**
     * 收藏
     */
    @PUT("Policy/{PolicyId}/Collect")
    Observable<BaseRspBean<BaseBean>> collectPolicy(@Path("PolicyId") String PolicyId);

    /**
     * 取消收藏
     */
    @PUT("Policy/{PolicyId}/UnCollect")
    Observable<BaseRspBean<BaseBean>> uncollectPolicy(@Path("PolicyId") String PolicyId);

    //--------------------------------------------------- 行业百科

    /**
     * 大行业
     */
    @GET("Baike/Ind/Big/List")
    Observable<BaseRspBean<List<BigInd>>> getBigIndustries();

    /**
     * 小行业
     */
    @GET("Baike/Ind/{IndId}/Small/List")
    Observable<BaseRspBean<List<SmallInd>>> getSmallIndustries(@Path("IndId") int id);

    /**
     * 获取行业基本信息
     */
    @GET("Baike/Ind/{IndId}/BaseInfo")
    Observable<BaseRspBean<IndBaseInfo>> getIndustryBaseInfo(@Path("IndId") int id);

    /**
     * 获取行业 Dis 数据
     */
    @GET("Baike/Ind/{IndId}/Dis")
    Observable<BaseRspBean<Dis>> getIndustryDis(@Path("IndId") int id);

    /**
     * 获取相关部委
     */
    @GET("Baike/Ind/{IndId}/GovDuty")
    Observable<BaseRspBean<List<Gov>>> getGovDuties(@Path("IndId") int id);

    /**
     * 获取行业政策脉络
     */
    @GET("Baike/Ind/{IndId}/PolicyVein")
    Observable<BaseRspBean<List<Skeleton>>> getIndustryPolicyVein(@Path("IndId") int id);

    /**
     * 获取行业发展历程
     */
    @GET("Baike/Ind/{IndId}/DevHistory")
    Observable<BaseRspBean<List<DevHistory>>> getIndustryDevHistory(@Path("IndId") int id);

    /**
     * 获取行业政策趋势
     */
    @GET("Baike/Ind/{IndId}/PolicyTrend")
    Observable<BaseRspBean<PolicyTrend>> getIndustryPolicyTrend(@Path("IndId") int id);

    /**
     * 获取行业风险趋势
     */
    @GET("Baike/Ind/{IndId}/RiskTrend")
    Observable<BaseRspBean<RiskTrend>> getIndustryRiskTrend(@Path("IndId") int id);

    /**
     * 获取行业热门公司
     */
    @GET("Baike/Ind/{IndId}/HotCompany")
    Observable<BaseRspBean<List<HotCompany>>> getIndustryHotCompanies(@Path("IndId") int id);

    /**
     * 获取相关推荐
     */
    @GET("Baike/Ind/{IndId}/Recommend")
    Observable<BaseRspBean<List<DataBean>>> getIndustryRecommendations(@Path("IndId") int id);

    //--------------------------------------------------- 课程

    /**
     * 获取课程详情
     */
    @GET("Course/{CourseId}/Detail")
    Observable<BaseRspBean<Course>> getCourseDetail(@Path("CourseId") String CourseId);


    //--------------------------------------------------- 部委看板

    /**
     * 获取大部委
     */
    @GET("Baike/Gov/Group/List")
    Observable<BaseRspBean<List<BigDep>>> getBigDepartments();

    /**
     * 获取小部委
     */
    @GET("Baike/Gov/{GroupId}/Small/List")
    Observable<BaseRspBean<List<SmallDep>>> getSmallDepartments(@Path("GroupId") int id);

    /**
     * 获取部委基本信息
     */
    @GET("Baike/Gov/{GovId}/BaseInfo")
    Observable<BaseRspBean<DepBaseInfo>> getDepartmentBaseInfo(@Path("GovId") int id);

    /**
     * 获取部委主要政策
     */
    @GET("Baike/Gov/{GovId}/MajorPolicy")
    Observable<BaseRspBean<List<DataBean>>> getDepartmentMajorPolicies(@Path("GovId") int id);

    /**
     * 获取部委人员
     */
    @GET("Baike/Gov/{GovId}/Official")
    Observable<BaseRspBean<List<Official>>> getDepartmentOfficials(@Path("GovId") int id);

    /**
     * 获取热词
     */
    @GET("Baike/Gov/{GovId}/HotWord")
    Observable<BaseRspBean<List<HotWord>>> getDepartmentHotWords(@Path("GovId") int id);

    /**
     * 获取政策走向
     */
    @GET("Baike/Gov/{GovId}/PolicyTrend")
    Observable<BaseRspBean<DepPolicyTrend>> getDepartmentPolicyTrend(@Path("GovId") int id);

    /**
     * 获取行业影响力
     */
    @GET("Baike/Gov/{GovId}/IndEffect")
    Observable<BaseRspBean<IndEffect>> getDepartmentIndustryEffect(@Path("GovId") int id);

    /**
     * 获取公司影响力
     */
    @GET("Baike/Gov/{GovId}/CompanyEffect")
    Observable<BaseRspBean<List<CompanyEffect>>> getDepartmentCompanyEffects(@Path("GovId") int id);

    /**
     * 获取官员指标
     */
    @GET("Baike/Gov/Official/{OfficialId}/Index")
    Observable<BaseRspBean<OfficialIndex>> getOfficialIndex(@Path("OfficialId") int id);
}
