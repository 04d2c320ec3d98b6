/*
 * Declares the calls the app makes to the channel server, each returning an RxJava Observable of a
 * Result wrapper. ServerHttpMethods implements it by forwarding every method to ServerService. The
 * parameter order here therefore maps by position onto the query names declared there, and those
 * names often differ from the names used here.
 */
package com.home.udianshijia.net.data;

import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.UJarVersion;
import com.home.udianshijia.net.bean.VideoVipBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * http方法调用
 */
public interface IServerHttpInterface {

    Observable<Result<List<TabCategory>>> getTabCategory();

    /**
     * type goes out as the type query parameter, although ServerHttpMethods names this argument
     * categoryId.
     */
    Observable<Result<Map<String, Object>>> getHomeChannel(int type);

    /**
     * ServerHttpMethods sends categoryId as type and episodeId as albumId.
     */
    Observable<Result<Object>> getChannelById(int categoryId, long channelId, long episodeId, String title);

    /**
     * Each entry of types becomes its own types query parameter, and sortType is always sent
     * because it is an int.
     */
    Observable<Result<PageBean<Object>>> findChannelsByType(int type, int page, int offset, int sortType, List<String> types);

    Observable<Result<List<VideoVipBean>>> getVideoVip(int categoryId);

    Observable<Result<List<SearchChannelBean>>> getSearchHotChannels();

    /**
     * The bean is turned into JSON and posted as the request body, not as query parameters.
     */
    Observable<Result<Boolean>> addChannelPushMore(ChannelBean channelBean);

    //v2------------
    Observable<Result<List<TabCategory>>> getTabCategoryV2();

    Observable<Result<Map<String, Object>>> getHomeChannelV2(int type);

    /**
     * id is sent as the channelId query parameter of the v2 lookup.
     */
    Observable<Result<Object>> getChannelByIdV2(int id);

    /**
     * tabId goes out as the type query parameter.
     */
    Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(int tabId, int page, int offset);

    /**
     * Posted as a JSON body, the same way as addChannelPushMore.
     */
    Observable<Result<Object>> addGBook(MacGbook macGbook);
    //V3------------
    /**
     * 全部版块
     */
    Observable<Result<PageBean<Object>>> findChannels(
            int tabId, int page, int offset, String sort, String region, int plot, String year);


    /**
     * pkgName is sent under the query name packageName.
     */
    Observable<Result<Object>> getNewAppVersion(String pkgName);

    /**
     * appVersion is a long, so it is always sent; a null appPackage leaves that parameter out.
     */
    Observable<Result<List<UJarVersion>>> getAPPJarResource(String appPackage, long appVersion);


    //---------
    /**
     * 检索影视名
     */
    Observable<Result<PageBean<Object>>> findChannelsBySearch(int page, int offset, String query);

    Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(int tabId);

    Observable<Result<List<TabCategory>>> getRankTabCategory();

    /**
     * Unlike findChannels, plot is a String here, so passing null drops it from the query instead
     * of sending a number.
     */
    Observable<Result<PageBean<Object>>> findChannelsByCategory(
            int tabId, int page, int offset, String sort, String region, String plot, String year);

    Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(int tabId, int page, int offset, String sort);
}
