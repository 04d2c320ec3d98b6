/*
 * Holds the server base URL and the relative endpoint paths that ServerService puts in its
 * Retrofit @GET and @POST annotations. The paths fall under v1, v2 and v3 prefixes. A few of them
 * are built by joining a prefix constant to a method segment.
 */
package com.home.udianshijia.net.api;

public interface Apis {
    //服务地址
    String BASE_URL = "https://api.tvapp.example/";

    //api
    String GET_CHANNELS_BY_CATEGORY = "/v3/api/app/hongkongtaiwan/findChannelsByCategory";
    String ADD_GBOOK_V2 = "/v2/api/app/hongkongtaiwan/addGBook";
    String FIND_CHANNELS = "/v3/api/app/hongkongtaiwan/findChannels";
    String GET_NEW_APP_VERSION = "/v3/api/app/hongkongtaiwan/getNewAppVersion";

    /**
     * Joining strings to this prefix still gives a compile-time constant, and the annotations in
     * ServerService accept only those, so every new path must stay a constant expression.
     */
    String V3_API_APP= "/v3/api/app/hongkongtaiwan";

    String GET_RANK_TAB_CATEGORY = V3_API_APP+ "/getRankTabCategory";

    String GET_CHANNEL_CATEGORY = V3_API_APP+ "/getChannelCategory";

    String FIND_CHANNELS_BY_POPULARITY_V2 = "/v2/api/app/hongkongtaiwan/findChannelsByPopularity";

    String FIND_CHANNELS_BY_SORT_TYPE_V2 = "/v2/api/app/hongkongtaiwan/findChannelsBySortType";

    String GET_CHANNEL_BY_ID_V2 = "/v2/api/app/hongkongtaiwan/getChannelById";

    String FIND_CHANNELS_BY_SEARCH = V3_API_APP + "/findChannelsBySearch";

    String GET_TAB_CATEGORY = "/v1/api/app/channel/getTabCategory";
    String GET_HOME_CHANNEL = "/v1/api/app/channel/getHomeChannel";
    String GET_CHANNEL_BY_ID = "/v1/api/app/channel/getChannelById";
    String FIND_CHANNELS_BY_TYPE = "/v2/api/app/hongkongtaiwan/findChannelsByType";
    String GET_VIDEO_VIP = "/v1/api/app/channel/getVideoVip";
    String GET_SEARCH_HOT_CHANNELS = "/v3/api/app/hongkongtaiwan/getSearchHotChannels";
    String ADD_CHANNEL_PUSH_MORE = "/v1/api/app/channel/addChannelPushMore";

    String GET_TAB_CATEGORY_V2 = "/v2/api/app/hongkongtaiwan/getTabCategory";
    String GET_HOME_CHANNEL_V2 = "/v2/api/app/hongkongtaiwan/getHomeChannel";

    String GET_APP_JAR_RESOURCE = "/v1/api/ujar/getAPPJarResource";

    /**
     * These equal the prefixes written out in full in the hongkongtaiwan v2 literals and the
     * channel v1 literals above.
     */
    String V2_API_APP = "/v2/api/app/hongkongtaiwan";
    String V1_API_APP = "/v1/api/app/channel";




}
