/*
 * Creates one shared instance on first use and sends every endpoint through request. The
 * Observable from ServerHttpMethods is subscribed on the io scheduler, observed on the main
 * thread, passed through the caller's lifecycle transformer and subscribed with the DataResult's
 * onSuccess and onFailure. Each public method only picks the endpoint and forwards its arguments.
 * If the bound lifecycle event comes first, the stream ends and neither callback runs.
 */
package com.home.udianshijia.net.repository;

import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.data.ServerHttpMethods;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The screens' way to the content API: each call runs on io, is delivered on the main thread and
 * ends with the lifecycle that the transformer is bound to.
 */
public class RemoteRepository {

    /**
     * Created on the first getInstance call and then shared by every screen.
     */
    private static RemoteRepository sInstance;

    private final ServerHttpMethods mHttpMethods = new ServerHttpMethods();

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized RemoteRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteRepository();
        }
        return sInstance;
    }

    private <T> void request(Observable<Result<T>> observable, LifecycleTransformer<Result<T>> transformer,
                             DataResult<T> dataResult) {
        // observeOn comes before subscribe, so both callbacks run on the main thread, where
        // screens update views. compose then lets the lifecycle cut the stream before it reaches
        // them.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(dataResult::onSuccess, dataResult::onFailure);
    }

    public void getRankTabCategory(LifecycleTransformer<Result<List<TabCategory>>> transformer,
                                   DataResult<List<TabCategory>> dataResult) {
        request(mHttpMethods.getRankTabCategory(), transformer, dataResult);
    }

    public void getChannelCategory(LifecycleTransformer<Result<List<ChannelCategoryBean>>> transformer, int type,
                                   DataResult<List<ChannelCategoryBean>> dataResult) {
        request(mHttpMethods.getChannelCategory(type), transformer, dataResult);
    }

    public void findChannelsByCategory(LifecycleTransformer<Result<PageBean<Object>>> transformer, int type, int page,
                                       int offset, String sort, String region, String plot, String year,
                                       DataResult<PageBean<Object>> dataResult) {
        request(mHttpMethods.findChannelsByCategory(type, page, offset, sort, region, plot, year), transformer, dataResult);
    }

    /**
     * Unlike findChannelsByCategory, plot arrives here as an int; both methods forward it
     * unchanged.
     */
    public void findChannels(LifecycleTransformer<Result<PageBean<Object>>> transformer, int type, int page,
                             int offset, String sort, String region, int plot, String year,
                             DataResult<PageBean<Object>> dataResult) {
        request(mHttpMethods.findChannels(type, page, offset, sort, region, plot, year), transformer, dataResult);
    }

    public void findChannelsBySortTypeV2(LifecycleTransformer<Result<PageBean<Object>>> transformer, int type,
                                         int page, int offset, String sort, DataResult<PageBean<Object>> dataResult) {
        request(mHttpMethods.findChannelsBySortTypeV2(type, page, offset, sort), transformer, dataResult);
    }

    /**
     * SearchFragment calls this with page 1 and an offset of 24.
     */
    public void findChannelsBySearch(LifecycleTransformer<Result<PageBean<Object>>> transformer, int page,
                                     int offset, String query, DataResult<PageBean<Object>> dataResult) {
        request(mHttpMethods.findChannelsBySearch(page, offset, query), transformer, dataResult);
    }
}
