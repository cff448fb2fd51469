package com.fenrarix.client.api;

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
    a.a.e_2<BaseRspBean<ImageCaptcha>> getImageCaptcha();

    /**
     * 获取用户信息
     */
    @GET("User/Info/Query")
    a.a.e_2<BaseRspBean<UserBean>> getUserInfo();

    /**
     * 获取阅读记录
     */
    @GET("User/Read/List")
    a.a.e_2<BaseRspBean<List<DataBean>>> getReadList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取政策列表
     */
    @GET("Data/Home/PoicyList")
    a.a.e_2<BaseRspBean<List<DataBean>>> getPolicyList(@Query("PageIndex") int PageIndex);

    /**
     * 获取首页推荐列表
     */
    @GET("Data/Home/RecommList")
    a.a.e_2<BaseRspBean<List<DataBean>>> getRecommendList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取首页推荐轮播
     */
    @GET("Data/Home/RecommSlide")
    a.a.e_2<BaseRspBean<List<RecommendSlideBean>>> getRecommendSlides();

    /**
     * 获取点赞列表
     */
    @GET("User/Praise/List")
    a.a.e_2<BaseRspBean<List<DataBean>>> getPraiseList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获取累计政策统计
     */
    @GET("Statistics/Policy")
    a.a.e_2<BaseRspBean<PolicyStatisticsBean>> getPolicyStatistics(@Query("type") int type);


    /**
     * 获取当前政策状态统计
     */
    @GET("Statistics/Policy/State")
    a.a.e_2<BaseRspBean<PolicySituationStatisticsBean>> getPolicySituationStatistics(@Query("type") int type);

    /**
     * 获取行业统计
     */
    @GET("Statistics/Ind")
    a.a.e_2<BaseRspBean<IndustryStatisticsBean>> getIndustryStatistics(@Query("type") int type, @Query("indId") int indId);

    /**
     * 获取最新新闻
     */
    @GET("Newest/News")
    a.a.e_2<BaseRspBean<List<DataBean>>> getNewestNews(@Query("PageIndex") int PageIndex, @Query("IndId") Integer indId, @Query("IsRisk") Boolean isRisk,
                                                          @Query("CompanyId") Integer companyId, @Query("GovId") Integer govId,
                                                          @Query("IndBaikeFilterIndId") Integer indBaikeFilterIndId, @Query("GovBaikeFilterGovId") Integer govBaikeFilterGovId);

    /**
     * 获取最新政策
     */
    @GET("Newest/Policy")
    a.a.e_2<BaseRspBean<List<DataBean>>> getNewestPolicy(@Query("PageIndex") int PageIndex, @Query("IndId") Integer indId, @Query("GovId") Integer govId, @Query("ProvinceId") Integer provinceId,
                                                            @Query("IsPubAgency") Boolean isPubAgency, @Query("Emotion") Integer emotion,
                                                            @Query("Style") Integer style, @Query("IndBaikeFilterIndId") Integer indBaikeFilterIndId, @Query("GovBaikeFilterGovId") Integer govBaikeFilterGovId);

    /**
     * 获取消息服务
     */
    @GET("User/Msg/Query")
    a.a.e_2<BaseRspBean<List<Message>>> getMessages(@Query("PageIndex") int PageIndex, @Query("DeviceNo") String deviceNo);

    /**
     * 获取政策相关政策
     */
    @GET("Policy/Relation/List")
    a.a.e_2<BaseRspBean<List<DataBean>>> getPolicyRelations(@Query("PageIndex") int PageIndex, @Query("QueryType") String QueryType, @Query("Id") String id);

    /**
     * 获取用户阅读和收藏的统计信息
     */
    @GET("User/Statistics/Query")
    a.a.e_2<BaseRspBean<UserStatisticsBean>> getUserStatistics();

    /**
     * 获取收藏记录
     */
    @GET("User/Collect/List")
    a.a.e_2<BaseRspBean<List<DataBean>>> getCollectList(@Query("PageIndex") int PageIndex, @Query("DataType") int DataType);

    /**
     * 获得首页推荐广告
     */
    @GET("Ad/Home/List")
    a.a.e_2<BaseRspBean<List<Ad>>> getAds();

    /**
     * 已关注产业有了更新的列表
     */
    @GET("Data/Home/IndNewsList")
    a.a.e_2<BaseRspBean<List<DataBean>>> getIndustryNewsList(@Query("PageIndex") int PageIndex, @Query("IndId") String indId);

    //------------------------------------------------------用户手机号登录

    /**
     * 发送手机验证码
     */
    @POST("User/Auth/SmsCode")
    a.a.e_2<BaseRspBean<SmsCode>> sendSmsCode(@Body BaseRequestBean body);

    /**
     * 登录或注册
     */
    @POST("User/Auth/LoginReg")
    a.a.e_2<BaseRspBean<LoginBean>> loginOrRegister(@Body BaseRequestBean body);

    /**
     * 退出
     */
    @POST("User/Auth/LoginOut")
    a.a.e_2<BaseRspBean<BaseBean>> logout();

    /**
     * 完善用户信息
     */
    @POST("User/Info/Perfect")
    a.a.e_2<BaseRspBean<BaseBean>> perfectUserInfo(@Body BaseRequestBean body);

    //-------------------------------------------------------------上传头像

    /**
     * 上传头像
     */
    @Multipart
    @POST("User/Info/UpHeadImg")
    a.a.e_2<BaseRspBean<UpPicResult>> uploadHeadImage(@Part MultipartBody.Part file);

    //-------------------------------------------------------------执笔关注

    /**
     * 完善执笔关注
     */
    @POST("User/Attention/Perfect")
    a.a.e_2<BaseRspBean<BaseBean>> perfectAttention(@Body BaseRequestBean body);

    /**
     * 获取执笔关注
     */
    @GET("User/Attention/Info")
    a.a.e_2<BaseRspBean<AttentionInfoBean>> getAttentionInfo();

    /**
     * 是否关注了某个行业
     */
    @GET("User/{IndId}/IsAttInd")
    a.a.e_2<BaseRspBean<AttentionIndustryBean>> isIndustryAttended(@Path("IndId") String IndId);

    /**
     * 关注行业
     */
    @PUT("User/{IndId}/AttInd")
    a.a.e_2<BaseRspBean<BaseBean>> attachIndustry(@Path("IndId") String IndId);

    /**
     * 取消关注行业
     */
    @PUT("User/{IndId}/UnAttInd")
    a.a.e_2<BaseRspBean<BaseBean>> detachIndustry(@Path("IndId") String IndId);

    /**
     * 同步终端信息
     */
    @POST("Other/SyncTerminal")
    a.a.e_2<BaseRspBean<BaseBean>> syncTerminal(@Body BaseRequestBean body);

    //-------------------------------------------------------------专家库

    /**
     * 专家列表
     */
    @GET("Experts/List")
    a.a.e_2<BaseRspBean<List<ExpertBean>>> getExpertList(@Query("PageIndex") int PageIndex);

    /**
     * 专家详情
     */
    @GET("Experts/{ExpertsId}/Detail")
    a.a.e_2<BaseRspBean<ExpertDetail>> getExpertDetail(@Path("ExpertsId") String ExpertsId);

    /**
     * 专家精选分析列表
     */
    @GET("Experts/{ExpertsId}/ChoiceNewsList")
    a.a.e_2<BaseRspBean<List<DataBean>>> getExpertChoiceNews(@Path("ExpertsId") String ExpertsId, @Query("PageIndex") int PageIndex);

    /**
     * 关注专家
     */
    @POST("Experts/Attention")
    a.a.e_2<BaseRspBean<BaseBean>> attendExpert(@Body BaseRequestBean body);

    //-------------------------------------------------------------精选分析

    /**
     * 精选分析详情
     */
    @GET("ChoiceNews/{NewsId}/Detail")
    a.a.e_2<BaseRspBean<ArticleDetail>> getArticleDetail(@Path("NewsId") String NewsId);

    /**
     * 精选分析推荐
     */
    @GET("ChoiceNews/{NewsId}/Recommend")
    a.a.e_2<BaseRspBean<List<ArticleBean>>> getArticleRecommendations(@Path("NewsId") String NewsId);

    /**
     * 精选分析列表
     */
    @POST("ChoiceNews/List")
    a.a.e_2<BaseRspBean<List<DataBean>>> getChoiceNewsList(@Body BaseRequestBean body);

    /**
     * 购买文章
     */
    @PUT("ChoiceNews/{NewsId}/Buy")
    a.a.e_2<BaseRspBean<Apply>> buyArticle(@Path("NewsId") String NewsId);

    //-------------------------------------------------------------收费

    /**
     * 获取订单状态
     */
    @GET("User/order/Status")
    a.a.e_2<BaseRspBean<OrderStatus>> getOrderStatus(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 申请课程
     */
    @PUT("Course/{CourseId}/Apply")
    a.a.e_2<BaseRspBean<Apply>> applyCourse(@Path("CourseId") String CourseId);

    /**
     * 取消订单
     */
    @GET("User/Order/Cancel")
    a.a.e_2<BaseRspBean<BaseBean>> cancelOrder(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 获取发票公司信息
     */
    @GET("Fee/Invoice/Companys")
    a.a.e_2<BaseRspBean<List<Company>>> getInvoiceCompanies();

    /**
     * 获取发票个人信息
     */
    @GET("Fee/Invoice/Persons")
    a.a.e_2<BaseRspBean<List<Person>>> getInvoicePersons();

    /**
     * 申请发票
     */
    @POST("Fee/Invoice/Apply")
    a.a.e_2<BaseRspBean<BaseBean>> applyInvoice(@Body BaseRequestBean body);

    /**
     * 交易记录
     */
    @GET("Fee/Trade/List")
    a.a.e_2<BaseRspBean<List<Trade>>> getTradeList(@Query("PageIndex") int PageIndex, @Query("QueryType") int QueryType);

    /**
     * 订单记录
     */
    @GET("User/order/List")
    a.a.e_2<BaseRspBean<List<Order>>> getOrderList(@Query("PageIndex") int PageIndex);

    /**
     * 费用详情
     */
    @GET("Fee/Detail")
    a.a.e_2<BaseRspBean<FeeDetailBean>> getFeeDetail(@Query("OrderId") String OrderId, @Query("Code") String Code);

    /**
     * 支付
     */
    @POST("Fee/Pay")
    a.a.e_2<BaseRspBean<PayParam>> payOrder(@Body BaseRequestBean body);

    //--------------------------------------------------- 搜索

    /**
     * 热搜词
     *
     * @param count 需要搜索词的个数
     */
    @GET("Data/Search/HotKeyword")
    a.a.e_2<BaseRspBean<List<String>>> getHotKeywords(@Query("count") int count);

    /**
     * 热搜词
     */
    @GET("Data/Search/HotKeyword")
    a.a.e_2<BaseRspBean<List<String>>> getDefaultHotKeywords();

    /**
     * 搜索
     */
    @POST("Data/Search")
    a.a.e_2<BaseRspBean<SearchResult>> searchData(@Body BaseRequestBean body);

    //--------------------------------------------------- 设置

    /**
     * 提交建议
     */
    @POST("Other/Suggest")
    a.a.e_2<BaseRspBean<BaseBean>> submitSuggestion(@Body BaseRequestBean body);

    /**
     * 版本更新
     */
    @GET("Other/Version")
    a.a.e_2<BaseRspBean<VersionBean>> getVersion();

    /**
     * 配置文件
     */
    @GET("Other/Config")
    a.a.e_2<BaseRspBean<Config>> getConfig();

    //--------------------------------------------------- 政策详情

    /**
     * 获取政策详情
     */
    @GET("Policy/{PolicyId}/NewDetail")
    a.a.e_2<BaseRspBean<PolicyDetailBean>> getPolicyDetail(@Path("PolicyId") String PolicyId);

    /**
     * 政策相关推荐
     */
    @GET("Policy/{PolicyId}/Recommend")
    a.a.e_2<BaseRspBean<List<DataBean>>> getPolicyRecommendations(@Path("PolicyId") String PolicyId);

    /**
     * 政策风险
     */
    @GET("Policy/{PolicyId}/Risk")
    a.a.e_2<BaseRspBean<List<RiskBean>>> getPolicyRisk(@Path("PolicyId") String PolicyId);

    /**
     * 政策脉络
     */
    @GET("Policy/{PolicyId}/Veins")
    a.a.e_2<BaseRspBean<List<Skeleton>>> getPolicyVeins(@Path("PolicyId") String PolicyId);

    /**
     * 是否点赞了政策
     */
    @GET("Policy/{PolicyId}/IsPraise")
    a.a.e_2<BaseRspBean<PolicyIsPraiseBean>> isPolicyPraised(@Path("PolicyId") String PolicyId);

    /**
     * 点赞
     */
    @PUT("Policy/{PolicyId}/Praise")
    a.a.e_2<BaseRspBean<BaseBean>> praisePolicy(@Path("PolicyId") String PolicyId);

    /**
     * 取消点赞
     */
    @PUT("Policy/{PolicyId}/UnPraise")
    a.a.e_2<BaseRspBean<BaseBean>> unpraisePolicy(@Path("PolicyId") String PolicyId);

    /**
     * 是否收藏了政策
     */
    @GET("Policy/{PolicyId}/IsCollect")
    a.a.e_2<BaseRspBean<PolicyIsCollectBean>> isPolicyCollected(@Path("PolicyId") String PolicyId);

    /**
     * 收藏
     */
    @PUT("Policy/{PolicyId}/Collect")
    a.a.e_2<BaseRspBean<BaseBean>> collectPolicy(@Path("PolicyId") String PolicyId);

    /**
     * 取消收藏
     */
    @PUT("Policy/{PolicyId}/UnCollect")
    a.a.e_2<BaseRspBean<BaseBean>> uncollectPolicy(@Path("PolicyId") String PolicyId);

    //--------------------------------------------------- 行业百科

    /**
     * 大行业
     */
    @GET("Baike/Ind/Big/List")
    a.a.e_2<BaseRspBean<List<BigInd>>> getBigIndustries();

    /**
     * 小行业
     */
    @GET("Baike/Ind/{IndId}/Small/List")
    a.a.e_2<BaseRspBean<List<SmallInd>>> getSmallIndustries(@Path("IndId") int id);

    /**
     * 获取行业基本信息
     */
    @GET("Baike/Ind/{IndId}/BaseInfo")
    a.a.e_2<BaseRspBean<IndBaseInfo>> getIndustryBaseInfo(@Path("IndId") int id);

    /**
     * 获取行业 Dis 数据
     */
    @GET("Baike/Ind/{IndId}/Dis")
    a.a.e_2<BaseRspBean<Dis>> getIndustryDis(@Path("IndId") int id);

    /**
     * 获取相关部委
     */
    @GET("Baike/Ind/{IndId}/GovDuty")
    a.a.e_2<BaseRspBean<List<Gov>>> getGovDuties(@Path("IndId") int id);

    /**
     * 获取行业政策脉络
     */
    @GET("Baike/Ind/{IndId}/PolicyVein")
    a.a.e_2<BaseRspBean<List<Skeleton>>> getIndustryPolicyVein(@Path("IndId") int id);

    /**
     * 获取行业发展历程
     */
    @GET("Baike/Ind/{IndId}/DevHistory")
    a.a.e_2<BaseRspBean<List<DevHistory>>> getIndustryDevHistory(@Path("IndId") int id);

    /**
     * 获取行业政策趋势
     */
    @GET("Baike/Ind/{IndId}/PolicyTrend")
    a.a.e_2<BaseRspBean<PolicyTrend>> getIndustryPolicyTrend(@Path("IndId") int id);

    /**
     * 获取行业风险趋势
     */
    @GET("Baike/Ind/{IndId}/RiskTrend")
    a.a.e_2<BaseRspBean<RiskTrend>> getIndustryRiskTrend(@Path("IndId") int id);

    /**
     * 获取行业热门公司
     */
    @GET("Baike/Ind/{IndId}/HotCompany")
    a.a.e_2<BaseRspBean<List<HotCompany>>> getIndustryHotCompanies(@Path("IndId") int id);

    /**
     * 获取相关推荐
     */
    @GET("Baike/Ind/{IndId}/Recommend")
    a.a.e_2<BaseRspBean<List<DataBean>>> getIndustryRecommendations(@Path("IndId") int id);

    //--------------------------------------------------- 课程

    /**
     * 获取课程详情
     */
    @GET("Course/{CourseId}/Detail")
    a.a.e_2<BaseRspBean<Course>> getCourseDetail(@Path("CourseId") String CourseId);


    //--------------------------------------------------- 部委看板

    /**
     * 获取大部委
     */
    @GET("Baike/Gov/Group/List")
    a.a.e_2<BaseRspBean<List<BigDep>>> getBigDepartments();

    /**
     * 获取小部委
     */
    @GET("Baike/Gov/{GroupId}/Small/List")
    a.a.e_2<BaseRspBean<List<SmallDep>>> getSmallDepartments(@Path("GroupId") int id);

    /**
     * 获取部委基本信息
     */
    @GET("Baike/Gov/{GovId}/BaseInfo")
    a.a.e_2<BaseRspBean<DepBaseInfo>> getDepartmentBaseInfo(@Path("GovId") int id);

    /**
     * 获取部委主要政策
     */
    @GET("Baike/Gov/{GovId}/MajorPolicy")
    a.a.e_2<BaseRspBean<List<DataBean>>> getDepartmentMajorPolicies(@Path("GovId") int id);

    /**
     * 获取部委人员
     */
    @GET("Baike/Gov/{GovId}/Official")
    a.a.e_2<BaseRspBean<List<Official>>> getDepartmentOfficials(@Path("GovId") int id);

    /**
     * 获取热词
     */
    @GET("Baike/Gov/{GovId}/HotWord")
    a.a.e_2<BaseRspBean<List<HotWord>>> getDepartmentHotWords(@Path("GovId") int id);

    /**
     * 获取政策走向
     */
    @GET("Baike/Gov/{GovId}/PolicyTrend")
    a.a.e_2<BaseRspBean<DepPolicyTrend>> getDepartmentPolicyTrend(@Path("GovId") int id);

    /**
     * 获取行业影响力
     */
    @GET("Baike/Gov/{GovId}/IndEffect")
    a.a.e_2<BaseRspBean<IndEffect>> getDepartmentIndustryEffect(@Path("GovId") int id);

    /**
     * 获取公司影响力
     */
    @GET("Baike/Gov/{GovId}/CompanyEffect")
    a.a.e_2<BaseRspBean<List<CompanyEffect>>> getDepartmentCompanyEffects(@Path("GovId") int id);

    /**
     * 获取官员指标
     */
    @GET("Baike/Gov/Official/{OfficialId}/Index")
    a.a.e_2<BaseRspBean<OfficialIndex>> getOfficialIndex(@Path("OfficialId") int id);
}
