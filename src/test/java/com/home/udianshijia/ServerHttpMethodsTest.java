/*
 * Calls each ServerHttpMethods request against a ContentApiServer and checks the data it returns.
 * Every call yields an RxJava Observable of Result; data() blocks on it, requires code 200 and
 * unwraps the payload. json() and titles() turn loosely typed data back into comparable strings
 * through Gson. setUp starts the server only if none exists yet, and it creates a new client for
 * each test.
 */
package com.home.udianshijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.data.ServerHttpMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** Each purpose of the content API client, against the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class ServerHttpMethodsTest {

    private ServerHttpMethods http;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        http = new ServerHttpMethods();
    }

    /**
     * blockingFirst waits on the calling thread, so no looper has to run. The result's message
     * becomes the assertion text, shown when the code is not 200.
     */
    private static <T> T data(Observable<Result<T>> call) {
        Result<T> result = call.blockingFirst();
        assertEquals(result.getMsg(), 200, result.getCode());
        return result.getData();
    }

    private static String json(Object data) {
        return GsonUtils.toJson(data);
    }

    /** The titles of a page's records, in order. */
    private static List<String> titles(PageBean<Object> page) {
        List<String> titles = new ArrayList<>();
        // Records arrive as untyped objects, so they are written back to JSON and read as
        // ChannelBean to reach getTitle.
        List<ChannelBean> channels = GsonUtils.fromJson(json(page.getRecords()), new TypeToken<List<ChannelBean>>() {
        }.getType());
        channels.forEach(channel -> titles.add(channel.getTitle()));
        return titles;
    }

    @Test
    public void categories() {
        assertEquals("电视剧", data(http.getRankTabCategory()).get(0).getTitle());
        assertEquals("推荐", data(http.getTabCategory()).get(0).getTitle());
        assertEquals(6, data(http.getTabCategoryV2()).size());
        StringBuilder groups = new StringBuilder();
        for (ChannelCategoryBean group : data(http.getChannelCategory(1))) {
            groups.append(group.getLabel()).append(group.getSort()).append(':');
            group.getChildren().forEach(child -> groups.append(child.getLabel()).append(child.getSort()).append(','));
        }
        // Each group adds its label and sort plus a colon, then each child adds its label and sort
        // plus a comma, so one string fixes both the order and the sort values.
        assertEquals("排序0:最热0,最新1,全部地区1:内地0,美国1,韩国2,全部年份2:20190,20181,", groups.toString());
    }

    @Test
    public void homeChannels() {
        // The id reads 11.0 because Gson parses untyped numbers as doubles and writes them back
        // that way.
        assertTrue(json(data(http.getHomeChannel(14))).startsWith("{\"hot\":[{\"id\":11.0"));
        assertTrue(json(data(http.getHomeChannelV2(37)).get("latest")).startsWith("[{\"id\":12.0"));
    }

    @Test
    public void oneChannel() {
        assertTrue(json(data(http.getChannelById(0, 5, 99, "x"))).contains("流浪地球"));
        assertTrue(json(data(http.getChannelByIdV2(3))).contains("狂飙"));
        // A missing id still emits a Result, but with code 404, which data() would reject, so the
        // raw Result is read here.
        Result<Object> missing = http.getChannelByIdV2(999).blockingFirst();
        assertEquals(404, missing.getCode());
        DataResult.State[] state = new DataResult.State[1];
        // DataResult gets a callback that records the state it reports; a 404 passed to onSuccess
        // must be reported as not successful.
        new DataResult<Object>((result, s) -> state[0] = s).onSuccess(missing);
        assertFalse(state[0].isSuccess());
    }

    @Test
    public void channelLists() {
        assertEquals(Arrays.asList("想见你", "寄生虫", "我可能不会爱你", "请回答1988"),
                titles(data(http.findChannelsByType(-1, 1, 10, 1, Arrays.asList("韩国", "台湾")))));
        assertEquals(Arrays.asList("山海情", "请回答1988"), titles(data(http.findChannelsByPopularityV2(0, 2, 2))));
        assertEquals(Arrays.asList("庆余年", "狂飙", "流浪地球"),
                titles(data(http.findChannels(-1, 1, 3, "最热", "内地", -1, "全部年份"))));
        assertEquals(Arrays.asList("流浪地球", "寄生虫"),
                titles(data(http.findChannelsByCategory(1, 1, 24, "最新", "全部地区", null, "2019"))));
        // Page 2 at size 24 over 4 records is past the end: the records are empty, but total,
        // current and size still come back.
        PageBean<Object> pastTheEnd = data(http.findChannelsByCategory(0, 2, 24, null, null, "全部剧情", null));
        assertTrue(pastTheEnd.getRecords().isEmpty());
        assertTrue(json(pastTheEnd).contains("\"total\":4,\"current\":2,\"size\":24"));
        assertEquals(Arrays.asList("奔跑吧", "乘风破浪"), titles(data(http.findChannelsBySortTypeV2(2, 1, 24, "最新"))));
    }

    @Test
    public void search() {
        assertEquals(Arrays.asList("绿皮书 Green Book"), titles(data(http.findChannelsBySearch(1, 24, "green"))));
        assertTrue(titles(data(http.findChannelsBySearch(1, 24, "zzz"))).isEmpty());
        assertTrue(json(data(http.getSearchHotChannels())).startsWith("[{\"id\":1,\"title\":\"庆余年\",\"type\":0}"));
    }

    @Test
    public void vipList() {
        assertEquals("[{\"id\":1,\"title\":\"庆余年\",\"imageUrl\":\"img/1.png\",\"type\":0},"
                + "{\"id\":3,\"title\":\"狂飙\",\"imageUrl\":\"img/3.png\",\"type\":0}]", json(data(http.getVideoVip(0))));
    }

    @Test
    public void posts() {
        ChannelBean channel = GsonUtils.fromJson(json(data(http.getChannelByIdV2(8))), ChannelBean.class);
        // The first push for a channel returns true and a repeat of the same channel returns
        // false, so the server keeps pushes between calls.
        assertTrue(data(http.addChannelPushMore(channel)));
        assertFalse(data(http.addChannelPushMore(channel)));
        // Each addGBook returns the whole book so far, so the second call shows both entries in
        // order.
        data(http.addGBook(new MacGbook("a", "first")));
        assertEquals("[{\"name\":\"a\",\"content\":\"first\"},{\"name\":\"b\",\"content\":\"second\"}]",
                json(data(http.addGBook(new MacGbook("b", "second")))));
    }

    @Test
    public void updates() {
        assertTrue(json(data(http.getNewAppVersion("com.home.udianshijia"))).contains("\"versionName\":\"1.2.0\""));
        String jars = json(data(http.getAPPJarResource("com.home.udianshijia", 115)));
        // The jars text doubles as the failure message, so a failed check prints what came back.
        assertTrue(jars, jars.contains("player-2.jar") && !jars.contains("parser"));
        assertEquals(404, http.getNewAppVersion("other").blockingFirst().getCode());
    }
}
