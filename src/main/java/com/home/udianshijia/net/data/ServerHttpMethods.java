/*
 * Implements IServerHttpInterface on top of BaseHttpClient, which it supplies through three
 * protected overrides: the base URL, the Retrofit service type and the interceptor list. Calls go
 * through the inherited mService. Each public method forwards its arguments by position to the
 * matching ServerService method and returns that Observable as is, with no threading, retry or
 * error mapping of its own. The two POST methods first serialize their bean with GsonUtils and
 * wrap the JSON through createBody. One interceptor stamps a TOKEN header onto each outgoing
 * request.
 */
package com.home.udianshijia.net.data;

import com.blankj.utilcode.util.GsonUtils;
import com.home.udianshijia.net.api.Apis;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.UJarVersion;
import com.home.udianshijia.net.bean.VideoVipBean;
import com.home.udianshijia.net.http.BaseHttpClient;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http方法调用
 */
public class ServerHttpMethods extends BaseHttpClient<ServerService> implements IServerHttpInterface {

    @Override
    protected String baseUrl() {
        // Every path in Apis starts with "/", so Retrofit resolves it from the host root. Any path
        // segment added to this base URL would be dropped.
        return Apis.BASE_URL;
    }

    @Override
    protected Class<ServerService> getRetrofitService() {
        return ServerService.class;
    }


    @Override
    protected List<Interceptor> addInterceptorList() {
        // A fresh list is built on each call and holds one anonymous interceptor.
        List<Interceptor> list = new ArrayList<>();
        list.add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // newBuilder copies the original request, and header() replaces any TOKEN value
                // already present rather than adding a second one.
                Request origin = chain.request();
                // every request carries the service token header
                Request request = origin.newBuilder()
                        .header("TOKEN", "YOUR_API_TOKEN")
                        .build();
                // Passing the rebuilt request, not origin, is what puts the header on the wire.
                return chain.proceed(request);
            }
        });
        return list;
    }

    @Override
    public Observable<Result<List<TabCategory>>> getTabCategory() {
        return mService.getTabCategory();
    }

    @Override
    public Observable<Result<Map<String, Object>>> getHomeChannel(int categoryId) {
        return mService.getHomeChannel(categoryId);
    }

    @Override
    public Observable<Result<Object>> getChannelById(int categoryId, long channelId, long episodeId, String title) {
        // Position decides the query names: episodeId goes out as albumId.
        return mService.getChannelById(categoryId, channelId, episodeId, title);
    }



    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByType(int type, int page, int offset, int sortType,
                                                                   List<String> types) {
        // A null or empty types list sends no types parameter at all, while the int arguments are
        // always present.
        return mService.findChannelsByType(type, page, offset, sortType, types);
    }

    @Override
    public Observable<Result<List<VideoVipBean>>> getVideoVip(int categoryId) {
        return mService.getVideoVip(categoryId);
    }

    @Override
    public Observable<Result<List<SearchChannelBean>>> getSearchHotChannels() {
        return mService.getSearchHotChannels();
    }

    @Override
    public Observable<Result<Boolean>> addChannelPushMore(ChannelBean channelBean) {
        // The whole bean is serialized by GsonUtils and posted as the JSON body, so no query
        // parameters are sent.
        return mService.addChannelPushMore(createBody(GsonUtils.toJson(channelBean)));
    }

    @Override
    public Observable<Result<List<TabCategory>>> getTabCategoryV2() {

        return mService.getTabCategoryV2();
    }

    @Override
    public Observable<Result<Map<String, Object>>> getHomeChannelV2(int type) {
        return mService.getHomeChannelV2(type);
    }

    @Override
    public Observable<Result<Object>> getChannelByIdV2(int id) {
        // id goes out as the channelId query parameter.
        return mService.getChannelByIdV2(id);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsBySearch(int page, int offset, String query) {
        // query travels as the title parameter; a null query leaves it out, so only page and
        // offset are sent.
        return mService.findChannelsBySearch(page, offset, query);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(int tabId, int page, int offset) {
        // tabId fills ServerService's type parameter.
        return mService.findChannelsByPopularityV2(tabId, page, offset);
    }

    @Override
    public Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(int tabId) {
        // tabId is sent as type, the same mapping as findChannelsByPopularityV2.
        return mService.getChannelCategory(tabId);
    }

    @Override
    public Observable<Result<List<TabCategory>>> getRankTabCategory() {
        return mService.getRankTabCategory();
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByCategory(int tabId, int page, int offset, String sort,
                                                                       String region, String plot, String year) {

        // Null strings are omitted.
        return mService.findChannelsByCategory(tabId, page, offset, sort, region, plot, year);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(
            int tabId, int page, int offset, String sort) {
        // A null sort is left out.
        return mService.findChannelsBySortTypeV2(tabId, page, offset, sort);
    }

    @Override
    public Observable<Result<Object>> addGBook(MacGbook macGbook) {
        // Same JSON-body path as addChannelPushMore, with the result left untyped as Object.
        return mService.addGBook(createBody(GsonUtils.toJson(macGbook)));
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannels(int tabId, int page, int offset, String sort,
                                              String region, int plot, String year) {
        // plot is an int, so it is always sent, zero included.
        return mService.findChannels(tabId, page, offset, sort, region, plot, year);
    }

    @Override
    public Observable<Result<Object>> getNewAppVersion(String pkgName) {
        // pkgName is sent as the packageName query parameter.
        return mService.getNewAppVersion(pkgName);
    }

    @Override
    public Observable<Result<List<UJarVersion>>> getAPPJarResource(String appPackage, long appVersion) {
        return mService.getAPPJarResource(appPackage, appVersion);
    }

    /**
     * Wraps an already serialized JSON string in a body typed application/json and encodes it in
     * the declared UTF-8 charset. Both POST methods rely on it, and the MediaType is parsed anew
     * on each call.
     */
    private RequestBody createBody(String data) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(JSON, data);
    }
}
