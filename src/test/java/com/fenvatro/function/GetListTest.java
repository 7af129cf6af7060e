package com.fenvatro.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvatro.ShopTestCase;
import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.Channel;
import com.fenvatro.bean.ContentTitleInformation;
import com.fenvatro.bean.Contents;
import com.fenvatro.bean.FeedBack;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.util.UrlAddr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 内容管理接口（GetList、GetContent）：栏目、文章、图片、留言、设置、广告、内容页 */
@RunWith(RobolectricTestRunner.class)
public class GetListTest extends ShopTestCase {
	private static final String AppId = "14041610253065";

	/** 只有 set 方法的 bean 的字段 */
	private static Object f(Object bean, String name) throws Exception {
		java.lang.reflect.Field field = bean.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(bean);
	}

	private static String titles(List<?> list) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Object o : list)
			sb.append(sb.length() > 0 ? "," : "").append(f(o, "Title"));
		return sb.toString();
	}

	@Test
	public void channelsOfAScreenWithOrWithoutSubChannels() throws Exception {
		String url = UrlAddr.ServerUrl;
		ArrayList<Channel> top = GetList.GetChannelList(url, 1, false, AppId);
		assertEquals("商城资讯,商品图库", titles(top));
		assertEquals(5, top.get(0).getCount());
		assertEquals(1, top.get(0).getIsChild());
		assertEquals("商城资讯,购物指南,促销活动,商品图库,服装实拍", titles(GetList.GetChannelList(url, 1, true, AppId)));
		Channel sub = GetList.GetChannelList(url, 1, 4, false, AppId).get(0);
		assertEquals("服装实拍", sub.getTitle());
		assertEquals(",4,5,", sub.getClassList());
		assertEquals(2, sub.getClassLayer());
		assertEquals(0, sub.getIsChild());
		assertEquals("关于我们", titles(GetList.GetChannelList(url, 2, false, AppId)));
	}

	@Test
	public void articlesArePagedByChannelAndOrder() throws Exception {
		String url = UrlAddr.ServerUrl;
		assertEquals("会员积分兑换上线,数码配件限时秒杀", titles(GetList.GetArticalList(url, 1, 2, 1, "TD", AppId)));
		// 第 3 页只剩最早的一篇；按阅读数升序
		assertEquals("如何下单", titles(GetList.GetArticalList(url, 3, 2, 1, "TD", AppId)));
		assertEquals("会员积分兑换上线,春季服装满199包邮,数码配件限时秒杀", titles(GetList.GetArticalList(url, 1, 12, 2, "SA", AppId)));
		assertEquals(3, GetList.GetArticalLictPages(url, 1, AppId, 2));
		assertEquals(1, GetList.GetArticalLictPages(url, 1, AppId));
		assertEquals(0, GetList.GetArticalList(url, 2, 12, 3, "TD", AppId).size());

		ContentTitleInformation a = GetContent.GetArticalContent(url, 11);
		assertEquals("春季服装满199包邮", a.getTitle());
		assertEquals(2, a.getClassId());
		assertEquals(1, a.getIsTop());
		assertEquals(121, a.getClick());
		assertTrue(a.getImgUrl().endsWith("/img/a11.png"));
		assertNull(GetContent.GetArticalContent(url, 99));
	}

	@Test
	public void picturesWithTheirAlbums() throws Exception {
		String url = UrlAddr.ServerUrl;
		ArrayList<ImgTitleInformation> list = GetList.GetPictureList(url, 1, 12, 4, "SD", AppId);
		assertEquals("碎花连衣裙实拍,男士纯棉衬衫实拍,新品合集", titles(list));
		assertEquals(259.0, list.get(0).getPrice(), 0.001);
		assertEquals(2, GetList.GetPictureListPages(url, 4, AppId, 2));
		assertEquals(1, GetList.GetPictureListPages(url, 5, AppId));

		ImgTitleInformation img = GetContent.GetPicturesContent(url, 21);
		assertEquals(3, img.getPicturesAlbums().size());
		assertTrue(f(img.getPicturesAlbums().get(1), "ImgUrl").toString().endsWith("/img/g21_b.png"));
		assertEquals("面料", f(img.getPicturesExtensions().get(0), "Title"));
		assertEquals("纯棉", f(img.getPicturesExtensions().get(0), "Content"));
	}

	@Test
	public void feedbackNewestFirstWithReplies() throws Exception {
		String url = UrlAddr.ServerUrl;
		ArrayList<FeedBack> first = GetList.GetFeedBackList(url, 1, 2, AppId);
		assertEquals("尺码,发票", titles(first));
		assertEquals("", f(first.get(0), "ReplyContent"));
		assertEquals("下单时备注发票抬头即可。", f(first.get(1), "ReplyContent"));
		assertEquals("发货时间", titles(GetList.GetFeedBackList(url, 2, 2, AppId)));
		assertEquals(3, GetList.GetFeedBackList(url, 1, AppId).size());
		assertEquals(2, GetList.GetFeedBackListPages(url, AppId, 2));
		assertEquals(1, GetList.GetFeedBackListPages(url, AppId));
	}

	@Test
	public void settingsWithNavigationAndMenus() {
		FenvatroCommonVariable ecv = GetList.GetFenvatroCommonVariable(UrlAddr.ServerUrl, AppId);
		assertEquals(UrlAddr.ServerUrl, ecv.getServerUrl());
		assertEquals("购物车", ecv.getTab_text3());
		assertEquals(1, ecv.getLBSView());
		assertEquals(2, ecv.getNavigation().size());
		assertEquals("关于", ecv.getNavigation().get(1).getTitle());
		assertTrue(ecv.getNavigation().get(1).getClickImgUrl().endsWith("/img/nav2_on.png"));
		assertEquals("留言", ecv.getMenus().get(0).getTitle());
	}

	@Test
	public void adPicturesOfTheFirstAdPosition() throws Exception {
		AdPictures ad = GetList.GetAdPictures(UrlAddr.ServerUrl, AppId);
		assertEquals("首页焦点图", ad.getTitle());
		assertEquals(2, ad.getAdNum());
		assertEquals(480, ad.getAdWidth());
		assertEquals("春季上新,数码秒杀", titles(ad.getAdbanners()));
		assertTrue(f(ad.getAdbanners().get(1), "ImgUrl").toString().endsWith("/img/ad52.png"));
		assertEquals("http://shop.example/seckill", f(ad.getAdbanners().get(1), "LinkUrl"));
	}

	@Test
	public void contentsListCountAndSingle() throws Exception {
		String url = UrlAddr.ServerUrl;
		assertEquals("公司简介,联系我们", titles(GetList.GetContentsList(url, 1, 12, 6, "TA", AppId)));
		assertEquals(1, GetList.GetContentsLictPages(url, 6, AppId));
		assertEquals(2, GetList.GetContentsLictPages(url, 6, AppId, 1));
		Contents c = GetContent.GetContents(url, 42);
		assertEquals("<p>客服热线：400-800-8888</p>", f(c, "Content"));
		assertEquals("", f(c, "ImgUrl"));
		assertEquals(31, f(c, "Click"));
	}

	@Test
	public void unreachableServerGivesError1AndNoData() {
		String url = UrlAddr.ServerUrl;
		server.stop();
		assertEquals("error1", HttpURLConnectionGetUnit.httpget(InternetURL.GetListUrl(url, 1, false, AppId)));
		assertNull(GetList.GetChannelList(url, 1, false, AppId));
		assertNull(GetContent.GetArticalContent(url, 11));
	}

	@Test
	public void malformedUrlGivesError1() {
		// 地址里有空格：不能解析，返回 error1 而不是抛出
		assertEquals("error1", HttpURLConnectionGetUnit.httpget(UrlAddr.ServerUrl + "/appdata/商城 资讯"));
	}
}
