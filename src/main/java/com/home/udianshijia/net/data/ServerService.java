/*
 * Retrofit interface that describes each HTTP endpoint the app calls. The annotation takes its
 * path from Apis, and each parameter's @Query name or @Body decides how the value is sent.
 * Retrofit generates the implementation, and ServerHttpMethods reaches it through mService. GET
 * methods carry only query parameters, while the two POST methods take a prebuilt RequestBody.
 * Every method returns an RxJava Observable, so the Retrofit instance needs an RxJava call adapter
 * registered.
 */
package com.home.udianshijia.net.data;

import com.home.udianshijia.net.api.Apis;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.UJarVersion;
import com.home.udianshijia.net.bean.VideoVipBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * retrofit service
 */
public interface ServerService {

    @GET(Apis.GET_RANK_TAB_CATEGORY)
    Observable<Result<List<TabCategory>>> getRankTabCategory();

    @GET(Apis.GET_TAB_CATEGORY)
    Observable<Result<List<TabCategory>>> getTabCategory();

    @POST(Apis.ADD_CHANNEL_PUSH_MORE)
    Observable<Result<Boolean>> addChannelPushMore(@Body RequestBody channelBean);

    @GET(Apis.GET_HOME_CHANNEL)
    Observable<Result<Map<String, Object>>> getHomeChannel(@Query("type") int type);

    /**
     * The episodeId argument is sent under the name albumId. A null title is left out, while the
     * numeric ids are always sent.
     */
    @GET(Apis.GET_CHANNEL_BY_ID)
    Observable<Result<Object>> getChannelById(@Query("type") int type, @Query("channelId") long channelId,
                                              @Query("albumId") long episodeId, @Query("title") String title);

    /**
     * A List query emits one pair per element; for example, ["a","b"] gives types=a&types=b.
     */
    @GET(Apis.FIND_CHANNELS_BY_TYPE)
    Observable<Result<PageBean<Object>>> findChannelsByType(@Query("type") int type, @Query("page") int page, @Query("offset") int offset,
                                                            @Query("sortType") int sortType, @Query("types") List<String> types);

    @GET(Apis.GET_VIDEO_VIP)
    Observable<Result<List<VideoVipBean>>> getVideoVip(@Query("type") int type);

    @GET(Apis.GET_SEARCH_HOT_CHANNELS)
    Observable<Result<List<SearchChannelBean>>> getSearchHotChannels();


    //version new-----------------------------------------------------------------
    @GET(Apis.GET_TAB_CATEGORY_V2)
    Observable<Result<List<TabCategory>>> getTabCategoryV2();


    @GET(Apis.GET_HOME_CHANNEL_V2)
    Observable<Result<Map<String, Object>>> getHomeChannelV2(@Query("type") int type);

    /**
     * The query name is channelId, and here the id is an int rather than the long used by the v1
     * lookup.
     */
    @GET(Apis.GET_CHANNEL_BY_ID_V2)
    Observable<Result<Object>> getChannelByIdV2(@Query("channelId") int id);

    /**
     * The search text travels under the query name title.
     */
    @GET(Apis.FIND_CHANNELS_BY_SEARCH)
    Observable<Result<PageBean<Object>>> findChannelsBySearch(@Query("page") int page, @Query("offset") int offset, @Query("title") String query);


    /**
     * type receives the tabId passed to ServerHttpMethods.
     */
    @GET(Apis.FIND_CHANNELS_BY_POPULARITY_V2)
    Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(@Query("type") int type, @Query("page") int page,
                                                                    @Query("offset") int offset);

    @POST(Apis.ADD_GBOOK_V2)
    Observable<Result<Object>> addGBook(@Body RequestBody macGbook);
    //V3------------
    /**
     * 全部版块
     */
    @GET(Apis.FIND_CHANNELS)
    Observable<Result<PageBean<Object>>> findChannels(@Query("type") int type, @Query("page") int page,
                                                      @Query("offset") int offset, @Query("sort") String sort,
                                                      @Query("region") String region, @Query("plot") int plot, @Query("year") String year);


    @GET(Apis.GET_NEW_APP_VERSION)
    Observable<Result<Object>> getNewAppVersion(@Query("packageName") String pkgName);

    /**
     * appVersion is always sent as a number; a null appPackage drops that parameter.
     */
    @GET(Apis.GET_APP_JAR_RESOURCE)
    Observable<Result<List<UJarVersion>>> getAPPJarResource(@Query("appPackage") String appPackage, @Query("appVersion") long appVersion);


    /**
     * type carries the tabId passed in by ServerHttpMethods.
     */
    @GET(Apis.GET_CHANNEL_CATEGORY)
    Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(@Query("type") int type);

    /**
     * Uses the same query names as findChannels, but plot is a String. With sort, region, plot and
     * year all null, only type, page and offset are sent.
     */
    @GET(Apis.GET_CHANNELS_BY_CATEGORY)
    Observable<Result<PageBean<Object>>> findChannelsByCategory(@Query("type") int type, @Query("page") int page,
                                                                @Query("offset") int offset,
                                                                @Query("sort") String sort, @Query("region") String region,
                                                                @Query("plot") String plot, @Query("year") String year);

    /**
     * Adds only an optional sort to the type, page and offset parameters, and a null sort leaves
     * it out.
     */
    @GET(Apis.FIND_CHANNELS_BY_SORT_TYPE_V2)
    Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(@Query("type") int type, @Query("page") int page,
                                                                  @Query("offset") int offset, @Query("sort") String sort);
}
