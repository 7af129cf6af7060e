/*
 * 替身：商城服务器（stand-in for the shop's server）。
 * 用 JDK 的 com.sun.net.httpserver 实现 UrlAddr 拼出的全部接口（GET，参数 UTF-8 URL 编码），
 * 以及 function 包 InternetURL 拼出的 /appdata/ 内容管理接口（seed 的 cms），
 * 数据来自 classpath 上的 shopserver/seed.json，用户、收藏、评论、订单保存在内存中。
 * 回复的 JSON 结构与 util/Parse 读取的一致；图片为服务器自己生成的占位 PNG（/img/名称.png）。
 * 启动：mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer -Dexec.args=8080
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 商城服务器替身
 */
public class ShopServer {
	private static final DateTimeFormatter TIME = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final HttpServer server;
	private final ExecutorService pool;
	/** 服务器上的版本号（SystemConfig 返回） */
	private String version = "1";
	private final Map<String, Object> seed;
	private final List<Map<String, Object>> categories, brandClasses, brands,
			products, news, ads, payments, deliveries, users, addresses,
			comments;
	private final List<Map<String, Object>> collections = new ArrayList<>(),
			orders = new ArrayList<>();
	private int seq = 100;

	@SuppressWarnings("unchecked")
	public ShopServer(int port) {
		try (InputStream in = ShopServer.class
				.getResourceAsStream("/shopserver/seed.json")) {
			seed = (Map<String, Object>) new Json(new String(
					in.readAllBytes(), StandardCharsets.UTF_8)).value();
			server = HttpServer.create(new InetSocketAddress(port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		categories = list("categories");
		brandClasses = list("brandclasses");
		brands = list("brands");
		products = list("products");
		news = list("news");
		ads = list("ads");
		payments = list("payments");
		deliveries = list("deliveries");
		users = list("users");
		addresses = list("addresses");
		comments = list("comments");
		// 按当前时间计算上架时间和秒杀/团购的开始、结束时间
		LocalDateTime now = LocalDateTime.now().withNano(0);
		for (Map<String, Object> p : products) {
			LocalDateTime on = now.minusDays(Integer.parseInt(s(p, "ontime")));
			p.put("addtime", on.format(TIME));
			boolean timed = p.containsKey("start");
			p.put("statetime", (timed ? now.plusHours(Integer.parseInt(s(p,
					"start"))) : on).format(TIME));
			p.put("endtime", (timed ? now.plusHours(Integer.parseInt(s(p,
					"end"))) : now.plusYears(1)).format(TIME));
		}
		server.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shopserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 设置服务器版本号（与应用 versionCode 不同时应用提示更新） */
	public void setVersion(String version) {
		this.version = version;
	}

	public static void main(String[] args) {
		ShopServer s = new ShopServer(args.length > 0 ? Integer
				.parseInt(args[0]) : 8080);
		s.start();
		System.out.println("商城服务器已启动: http://localhost:" + s.getPort());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			type = "image/png";
			body = png(0xC0C0C0 | (path.hashCode() & 0x3F3F3F));
		} else if (path.equals("/download/fenvatro.apk")) {
			type = "application/vnd.android.package-archive";
			body = apk();
		} else {
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null)
				for (String kv : raw.split("&")) {
					int i = kv.indexOf('=');
					if (i > 0)
						q.put(kv.substring(0, i), URLDecoder.decode(
								kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			Object reply;
			try {
				synchronized (this) {
					reply = answer(path.substring(1), q);
				}
				if (reply == null) {
					code = 404;
					reply = data(new ArrayList<>());
				}
			} catch (RuntimeException e) {
				code = 500;
				reply = data(new ArrayList<>());
			}
			body = json(reply).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** 按接口名处理请求，返回回复对象；未知接口返回 null */
	private Object answer(String method, Map<String, String> q) {
		Map<String, Object> user = find(users, "uid", p(q, "uid"));
		switch (method) {
		case "SystemConfig":
			return m("Version", version, "DownUrl", base()
					+ "/download/fenvatro.apk");
		case "AdList": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : ads)
				if (p(q, "type").isEmpty() || s(a, "type").equals(p(q, "type")))
					l.add(m("adid", s(a, "adid"), "src", img(s(a, "pic")),
							"url", s(a, "url"), "text", s(a, "text")));
			return data(l);
		}
		case "Login": {
			Map<String, Object> u = find(users, "username", p(q, "username"));
			if (u == null || !s(u, "pwd").equals(p(q, "pwd")))
				return data(m("state", 0, "msg", "用户名或密码错误", "integral", "0"));
			Map<String, Object> r = m("state", 1, "msg", "登录成功", "uid",
					s(u, "uid"), "username", s(u, "username"), "mobilephone",
					s(u, "phone"), "money", s(u, "money"), "lastlogintime",
					s(u, "lastlogintime"), "email", s(u, "email"), "integral",
					s(u, "integral"));
			u.put("lastlogintime", now());
			return data(r);
		}
		case "Register": {
			if (find(users, "username", p(q, "username")) != null)
				return reg(0, "用户名已存在", "");
			String uid = String.valueOf(users.size() + 1);
			users.add(m("uid", uid, "username", p(q, "username"), "pwd",
					p(q, "pwd"), "phone", p(q, "phone"), "email",
					p(q, "email"), "money", "0.00", "integral", "0",
					"lastlogintime", now()));
			return reg(1, "注册成功", uid);
		}
		case "Retrieve": {
			Map<String, Object> u = find(users, "username", p(q, "username"));
			if (u == null || !s(u, "email").equalsIgnoreCase(p(q, "email")))
				return reg(0, "用户名与邮箱不匹配", "");
			return reg(1, "密码已发送到您的邮箱", s(u, "uid"));
		}
		case "ModifyPwd":
			if (user == null || !s(user, "pwd").equals(p(q, "oldpwd")))
				return reg(0, "原密码错误", "");
			user.put("pwd", p(q, "newpwd"));
			return reg(1, "密码修改成功", s(user, "uid"));
		case "ProductList":
			return data(page(productList(q), q));
		case "ProductDetial":
			return productDetail(find(products, "id", p(q, "pid")));
		case "SetCollection": {
			Map<String, Object> pr = find(products, "id", p(q, "pid"));
			if (user == null || pr == null)
				return reg(0, "收藏失败", "");
			for (Map<String, Object> c : collections)
				if (s(c, "uid").equals(s(user, "uid"))
						&& s(c, "pid").equals(s(pr, "id")))
					return reg(0, "您已收藏过该商品", s(user, "uid"));
			collections.add(m("collectionid", String.valueOf(++seq), "uid",
					s(user, "uid"), "pid", s(pr, "id"), "title",
					p(q, "title"), "time", now()));
			return reg(1, "收藏成功", s(user, "uid"));
		}
		case "GetCollection": {
			List<Object> l = new ArrayList<>();
			for (int i = collections.size() - 1; i >= 0; i--) {
				Map<String, Object> c = collections.get(i);
				Map<String, Object> pr = find(products, "id", s(c, "pid"));
				if (s(c, "uid").equals(p(q, "uid")))
					l.add(m("collectionid", s(c, "collectionid"),
							"collectionname", s(c, "title"), "collectiontime",
							s(c, "time"), "configid", p(q, "configid"),
							"marketprice", s(pr, "marketprice"), "name",
							s(pr, "name"), "pic", pic(pr), "productid",
							s(pr, "id"), "vipprice", s(pr, "vipprice")));
			}
			return data(page(l, q));
		}
		case "UpdateCollection":
			for (Map<String, Object> c : collections)
				if (s(c, "uid").equals(p(q, "uid"))
						&& s(c, "collectionid").equals(p(q, "collectionid"))) {
					collections.remove(c);
					return reg(1, "删除成功", p(q, "uid"));
				}
			return reg(0, "收藏不存在", p(q, "uid"));
		case "ProductReply": {
			// 有 pid 时为商品的评论，否则为该用户自己的评论
			String pid = p(q, "pid");
			boolean byPid = !pid.isEmpty() && !pid.equals("null");
			List<Object> l = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				Map<String, Object> c = comments.get(i);
				if (byPid ? s(c, "pid").equals(pid) : s(c, "uid").equals(
						p(q, "uid")))
					l.add(m("id", s(c, "id"), "realname", s(c, "realname"),
							"message", s(c, "message"), "state", "1", "hour",
							s(c, "hour"), "adminremark", s(c, "adminremark"),
							"admintime", s(c, "admintime")));
			}
			return data(page(l, q));
		}
		case "SetProductReply":
			if (user == null || find(products, "id", p(q, "pid")) == null)
				return data(m("state", 0, "msg", "评论失败"));
			if (p(q, "message").trim().isEmpty())
				return data(m("state", 0, "msg", "评论内容不能为空"));
			comments.add(m("id", String.valueOf(++seq), "uid", s(user, "uid"),
					"pid", p(q, "pid"), "realname", p(q, "username").isEmpty()
							? s(user, "username") : p(q, "username"),
					"message", p(q, "message"), "hour", now(), "adminremark",
					"", "admintime", ""));
			return data(m("state", 1, "msg", "评论成功"));
		case "UsershopClass": {
			String head = p(q, "ccid");
			if (head.isEmpty() || head.equals("null"))
				head = "0";
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : categories)
				if (s(c, "headid").equals(head)) {
					int sub = 0;
					for (Map<String, Object> d : categories)
						if (s(d, "headid").equals(s(c, "ccid")))
							sub++;
					l.add(m("ccid", s(c, "ccid"), "headid", head, "level",
							s(c, "level"), "name", s(c, "name"), "taix",
							Integer.parseInt(s(c, "taix")), "subnum", sub));
				}
			return data(l);
		}
		case "CommendList": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> pr : products)
				if (((List<?>) pr.get("commend")).contains(p(q, "type")))
					l.add(m("id", s(pr, "id"), "name", s(pr, "name"), "pic",
							pic(pr), "marketprice", s(pr, "marketprice"),
							"vipprice", s(pr, "vipprice")));
			return data(l);
		}
		case "AfficheList": {
			List<Object> l = new ArrayList<>();
			for (int i = news.size() - 1; i >= 0; i--)
				l.add(m("id", s(news.get(i), "id"), "title", s(news.get(i),
						"title"), "datetime", s(news.get(i), "datetime"),
						"imgurl", img(s(news.get(i), "pic"))));
			return data(page(l, q));
		}
		case "AfficheDetail": {
			Map<String, Object> n = find(news, "id", p(q, "id"));
			return n == null ? data(new ArrayList<>()) : data(m("title",
					s(n, "title"), "datetime", s(n, "datetime"), "message",
					s(n, "message")));
		}
		case "AboutUs":
			return data(m("msg", s(seed, "about"), "fax", s(seed, "fax"),
					"hotphone", s(seed, "hotphone")));
		case "ConfigClass": {
			String head = p(q, "headid").isEmpty() ? "0" : p(q, "headid");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : brandClasses)
				if (s(c, "headid").equals(head))
					l.add(m("id", s(c, "id"), "name", s(c, "name")));
			return data(l);
		}
		case "ConfigList": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : brands)
				if (s(b, "scid").equals(p(q, "scid")))
					l.add(m("id", s(b, "id"), "url", s(b, "url"), "name",
							s(b, "name"), "imgurl", img(s(b, "pic")),
							"linkname", s(b, "linkname"), "phone",
							s(b, "phone"), "introduction", s(b, "introduction")));
			return data(page(l, q));
		}
		case "ConfigDetial": {
			Map<String, Object> b = find(brands, "id", p(q, "id"));
			return b == null ? data(new ArrayList<>()) : data(m("scid",
					s(b, "scid"), "Name", s(b, "name"), "ImgUrl",
					img(s(b, "pic")), "linkname", s(b, "linkname"), "linktel",
					s(b, "phone"), "Introduction", s(b, "introduction")));
		}
		case "ConfigProduct": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> pr : products)
				if (s(pr, "brandid").equals(p(q, "supplierid")))
					l.add(m("id", s(pr, "id"), "name", s(pr, "name"),
							"goodstype", s(pr, "type"), "taxis",
							String.valueOf(l.size() + 1), "stock",
							s(pr, "stocks"), "marketprice",
							s(pr, "marketprice"), "Status", "1", "groupprice",
							s(pr, "vipprice"), "pic", pic(pr)));
			return data(page(l, q));
		}
		case "AddressList": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : addresses)
				if (s(a, "uid").equals(p(q, "uid"))) {
					Map<String, Object> r = new LinkedHashMap<>(a);
					r.remove("uid");
					r.put("isdefault", Integer.parseInt(s(a, "isdefault")));
					// 默认地址排在最前
					l.add(s(a, "isdefault").equals("1") ? 0 : l.size(), r);
				}
			return data(l);
		}
		case "Payment": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : payments)
				l.add(new LinkedHashMap<>(a));
			return data(l);
		}
		case "DeliveryList": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : deliveries)
				l.add(m("deliveryid", s(d, "deliveryid"), "code", s(d, "code"),
						"name", s(d, "name"), "description",
						s(d, "description")));
			return data(l);
		}
		case "OrderFreight": {
			Map<String, Object> d = find(deliveries, "deliveryid",
					p(q, "deliveryid"));
			List<Map<String, Object>> items = lines(p(q, "products"));
			if (d == null || items == null)
				return data(m("freight", "0.00", "state", "0", "msg",
						d == null ? "配送方式不存在" : "商品不存在"));
			return data(m("freight", money(freight(d, p(q, "provinceid"),
					total(items))), "state", "1", "msg", "运费计算成功"));
		}
		case "SetOrder": {
			Map<String, Object> d = find(deliveries, "deliveryid",
					p(q, "deliveryid"));
			Map<String, Object> pay = find(payments, "payid", p(q, "payid"));
			Map<String, Object> a = address(q);
			List<Map<String, Object>> items = lines(p(q, "products"));
			if (user == null || d == null || pay == null || a == null
					|| items == null || items.isEmpty())
				return data(m("state", 0, "msg", "订单信息不完整"));
			for (Map<String, Object> it : items) {
				// 扣减库存，增加销量
				Map<String, Object> pr = find(products, "id",
						s(it, "ProductID"));
				int n = Integer.parseInt(s(it, "BuyCount"));
				pr.put("stocks", String.valueOf(Integer.parseInt(s(pr,
						"stocks")) - n));
				pr.put("sales", String.valueOf(Integer.parseInt(s(pr,
						"sales")) + n));
			}
			double goods = total(items);
			Map<String, Object> o = newOrder(user, a, d, pay, p(q, "remark"),
					items, goods, freight(d, s(a, "areaprovinceid"), goods));
			return data(m("state", 1, "msg", "订单提交成功", "orderid",
					s(o, "orderid")));
		}
		case "GoodsExchange": {
			Map<String, Object> d = find(deliveries, "deliveryid",
					p(q, "deliveryid"));
			Map<String, Object> pay = find(payments, "payid", p(q, "payid"));
			Map<String, Object> a = address(q);
			Map<String, Object> pr = find(products, "id", p(q, "pid"));
			if (user == null || d == null || pay == null || a == null
					|| pr == null || !s(pr, "type").equals("5"))
				return exchange(0, "兑换信息不完整", "", 0);
			int have = Integer.parseInt(s(user, "integral")), need = Integer
					.parseInt(s(pr, "integral"));
			if (have < need)
				return exchange(0, "积分不足", "", 0);
			user.put("integral", String.valueOf(have - need));
			List<Map<String, Object>> items = new ArrayList<>();
			items.add(m("ProductID", s(pr, "id"), "ProductName", s(pr, "name"),
					"ProductPic", pic(pr), "BuyCount", "1", "actualprice",
					"0.00"));
			double f = freight(d, s(a, "areaprovinceid"), 0);
			Map<String, Object> o = newOrder(user, a, d, pay, p(q, "remark"),
					items, 0, f);
			return exchange(1, "兑换成功", s(o, "orderid"), f);
		}
		case "OrderList": {
			List<Object> l = new ArrayList<>();
			String st = p(q, "state");
			for (int i = orders.size() - 1; i >= 0; i--) {
				Map<String, Object> o = orders.get(i);
				String day = s(o, "createtime").substring(0, 10);
				if (s(o, "uid").equals(p(q, "uid"))
						&& (st.isEmpty() || st.equals("all") || st.equals(s(
								o, "orderstate")))
						&& day.compareTo(p(q, "starttime")) >= 0
						&& (p(q, "endtime").isEmpty() || day.compareTo(p(q,
								"endtime")) <= 0))
					l.add(o);
			}
			return data(page(l, q));
		}
		case "OrderDetial": {
			Map<String, Object> o = order(q);
			return o == null ? data(new ArrayList<>()) : data(o);
		}
		case "UpdateOrder": {
			// 取消订单
			Map<String, Object> o = order(q);
			if (o == null || !s(o, "orderstate").equals("0"))
				return reg(0, "订单不能取消", p(q, "uid"));
			o.put("orderstate", "-1");
			return reg(1, "订单已取消", p(q, "uid"));
		}
		case "PayOrder": {
			Map<String, Object> o = order(q);
			if (o == null || !s(o, "orderstate").equals("0"))
				return data(m("state", 0, "msg", "订单不存在或已支付"));
			// 已全额付款，等待商家确认收款
			o.put("orderstate", "1");
			o.put("paystate", "2");
			return data(m("state", 1, "msg", "支付成功"));
		}
		case "TbPayuri": {
			Map<String, Object> o = order(q);
			String id = o == null ? p(q, "orderid") : s(o, "orderid");
			return data(m("partner", "2088000000000000", "seller",
					"pay@fenvatro.example", "out_trade_no", id, "subject",
					"凡沃特商城订单" + id, "body", "订单号：" + id, "total_fee",
					o == null ? "0.00" : s(o, "orderamount"), "notify_url",
					base() + "/notify", "mysign", "", "privateKey", ""));
		}
		default:
			// function 包（InternetURL）的内容管理接口，路径前缀大小写不一
			return method.toLowerCase(Locale.ROOT).startsWith("appdata/") ? appdata(
					method.substring(8), q) : null;
		}
	}

	// ---------------------------------------------------------------- 内容管理（function 包）

	/** seed 中 cms 下的表：Channel、Article、Pictures、Feedback、Contents、Extension、Advertising */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> cms(String key) {
		return (List<Map<String, Object>>) ((Map<String, Object>) seed
				.get("cms")).get(key);
	}

	/** 栏目、扩展设置、广告位，以及文章、图片、留言、内容页的分页列表（TD/TA/SD/SA 排序）、条数和单条 */
	@SuppressWarnings("unchecked")
	private Object appdata(String method, Map<String, String> q) {
		String[] n = method.split("_", 2);
		switch (n[0]) {
		case "Channel": {
			List<Object> l = new ArrayList<>();
			channels(l, p(q, "Pid").isEmpty() ? "0" : p(q, "Pid"), p(q, "KId"),
					p(q, "ViewSubclass").equalsIgnoreCase("true"));
			return data(l);
		}
		case "Extension": {
			// 服务器和更新地址为本服务器
			Map<String, Object> e = new LinkedHashMap<>(cms("Extension").get(0));
			e.put("ServerUrl", base());
			e.put("UpdateUrl", base());
			for (String k : new String[] { "Navigation", "Menus" }) {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> o : (List<Map<String, Object>>) e.get(k)) {
					Map<String, Object> r = new LinkedHashMap<>(o);
					r.put("ImgUrl", img(s(o, "ImgUrl")));
					r.put("ClickImgUrl", img(s(o, "ClickImgUrl")));
					l.add(r);
				}
				e.put(k, l);
			}
			return data(e);
		}
		case "Advertising": {
			// Id=0 为应用的第一个广告位
			Map<String, Object> a = p(q, "Id").equals("0") ? cms("Advertising")
					.get(0) : find(cms("Advertising"), "Id", p(q, "Id"));
			if (a == null)
				return data(new ArrayList<>());
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : (List<Map<String, Object>>) a.get("Adbanners"))
				l.add(cmsItem(b));
			Map<String, Object> r = cmsItem(a);
			r.put("AdNum", l.size());
			r.put("Adbanners", l);
			return data(r);
		}
		}
		List<Map<String, Object>> all = cms(n[0]);
		if (all == null || n.length < 2)
			return null;
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : all)
			if (p(q, "classId").isEmpty() || classList(s(o, "ClassId")).contains(
					"," + p(q, "classId") + ","))
				l.add(o);
		switch (n[1]) {
		case "GetModel": {
			Map<String, Object> o = find(all, "Id", p(q, "id"));
			if (o == null)
				return data(new ArrayList<>());
			o.put("Click", String.valueOf(Integer.parseInt(s(o, "Click")) + 1));
			return data(cmsItem(o));
		}
		case "GetCount":
			return data(m("Count", l.size()));
		case "GetPageList": {
			Comparator<Map<String, Object>> c = p(q, "order").startsWith("S")
					? Comparator.comparingInt(o -> Integer.parseInt(s(o, "Click")))
					: Comparator.comparing(o -> s(o, "AddTime"));
			l.sort(p(q, "order").endsWith("A") ? c : c.reversed());
			List<Object> r = new ArrayList<>();
			for (Map<String, Object> o : l)
				r.add(cmsItem(o));
			return data(page(r, q));
		}
		default:
			return null;
		}
	}

	/** 按 SortId 列出 pid 下第 kid 屏的栏目；sub 为真时连同各级子栏目 */
	private void channels(List<Object> l, String pid, String kid, boolean sub) {
		List<Map<String, Object>> cs = new ArrayList<>();
		for (Map<String, Object> c : cms("Channel"))
			if (s(c, "ParentId").equals(pid) && s(c, "KindId").equals(kid))
				cs.add(c);
		cs.sort(Comparator.comparingInt(c -> Integer.parseInt(s(c, "SortId"))));
		for (Map<String, Object> c : cs) {
			String id = s(c, "Id"), list = classList(id);
			// Count 为栏目（含子栏目）下的文章、图片和内容数
			int count = 0, child = 0;
			for (String k : new String[] { "Article", "Pictures", "Contents" })
				for (Map<String, Object> o : cms(k))
					if (classList(s(o, "ClassId")).contains("," + id + ","))
						count++;
			for (Map<String, Object> d : cms("Channel"))
				if (s(d, "ParentId").equals(id))
					child = 1;
			l.add(m("Id", id, "HostId", "1", "Title", s(c, "Title"), "ParentId",
					pid, "ClassList", list, "ClassLayer",
					list.split(",").length - 1, "SortId", s(c, "SortId"),
					"PageUrl", "", "KindId", kid, "ImgUrl", img(s(c, "pic")),
					"Count", count, "IsChild", child, "Content", s(c, "Content")));
			if (sub)
				channels(l, id, kid, true);
		}
	}

	/** 栏目的路径 ",1,3,"（上级在前，含自身） */
	private String classList(String id) {
		Map<String, Object> c = find(cms("Channel"), "Id", id);
		return c == null ? "," : classList(s(c, "ParentId")) + id + ",";
	}

	/** 输出的条目：补上缺省字段，pic 换成图片地址，albums 换成专辑图片 */
	private Map<String, Object> cmsItem(Map<String, Object> o) {
		Map<String, Object> r = m("HostId", "1", "ImgUrl", "", "Keyword", "",
				"Daodu", "", "IsMsg", "0", "IsTop", "0", "IsRed", "0", "IsHot",
				"0", "IsSlide", "0", "IsLock", "0");
		r.putAll(o);
		if (r.remove("pic") != null)
			r.put("ImgUrl", img(s(o, "pic")));
		if (r.remove("albums") != null) {
			List<Object> l = new ArrayList<>();
			for (Object a : (List<?>) o.get("albums"))
				l.add(m("Id", l.size() + 1, "Title", s(o, "Title"), "ImgUrl",
						img((String) a)));
			r.put("PicturesAlbums", l);
		}
		return r;
	}

	// ---------------------------------------------------------------- 商品

	/** 按类型、名称、分类（含子分类）、品牌、价格、时间筛选并排序 */
	private List<Object> productList(Map<String, String> q) {
		String type = p(q, "type"), name = p(q, "name"), cls = p(q, "classid");
		String brand = p(q, "brandid"), min = p(q, "minprice"), max = p(q,
				"maxprice");
		Set<String> classes = new HashSet<>();
		classes.add(cls);
		for (boolean more = true; more;) {
			more = false;
			for (Map<String, Object> c : categories)
				if (classes.contains(s(c, "headid")) && classes.add(s(c, "ccid")))
					more = true;
		}
		String now = now();
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> pr : products)
			if ((type.isEmpty() || type.equals("0") || type.equals(s(pr, "type")))
					&& s(pr, "name").toLowerCase(Locale.ROOT).contains(
							name.toLowerCase(Locale.ROOT))
					&& (cls.isEmpty() || classes.contains(s(pr, "classid")))
					&& (brand.isEmpty() || brand.equals(s(pr, "brandid")))
					&& (min.isEmpty() || d(pr, "vipprice") >= Double.parseDouble(min))
					&& (max.isEmpty() || d(pr, "vipprice") <= Double.parseDouble(max))
					// timelimit 非空：只要正在进行中的商品
					&& (p(q, "timelimit").isEmpty() || s(pr, "statetime")
							.compareTo(now) <= 0 && s(pr, "endtime").compareTo(now) > 0))
				l.add(pr);
		Comparator<Map<String, Object>> c = null;
		switch (p(q, "sortfield")) {
		case "1":
			c = Comparator.comparingDouble(pr -> d(pr, "sales"));
			break;
		case "2":
			c = Comparator.comparingDouble(pr -> d(pr, "vipprice"));
			break;
		case "3":
			c = Comparator.comparing(pr -> s(pr, "addtime"));
			break;
		}
		if (c != null)
			l.sort(p(q, "sorttype").equals("asc") ? c : c.reversed());
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> pr : l)
			r.add(m("id", s(pr, "id"), "name", s(pr, "name"), "pic", pic(pr),
					"marketprice", s(pr, "marketprice"), "vipprice",
					s(pr, "vipprice"), "statetime", s(pr, "statetime"),
					"endtime", s(pr, "endtime"), "stocks", s(pr, "stocks"),
					"buynum", s(pr, "sales"), "integral", s(pr, "integral"),
					"isrebate", "0"));
		return r;
	}

	/** 商品详情：Photos 为逗号分隔的图片地址 */
	private Map<String, Object> productDetail(Map<String, Object> pr) {
		if (pr == null)
			return data(new ArrayList<>());
		pr.put("visits", String.valueOf(Integer.parseInt(s(pr, "visits")) + 1));
		StringBuilder photos = new StringBuilder();
		for (Object n : (List<?>) pr.get("pics"))
			photos.append(photos.length() > 0 ? "," : "").append(img((String) n));
		List<Object> skus = new ArrayList<>();
		if (!s(pr, "type").equals("5"))
			skus.addAll(skus(pr));
		Map<String, Object> c = find(categories, "ccid", s(pr, "classid"));
		return data(m("Pid", s(pr, "id"), "title", s(pr, "name"), "subtitle",
				s(pr, "subtitle"), "ClassName", s(c, "name"), "PriceMarket",
				s(pr, "marketprice"), "VIPPrice", s(pr, "vipprice"),
				"Summary", s(pr, "summary"), "ChengjiaoNum", s(pr, "sales"),
				"VisiteNum", s(pr, "visits"), "NoShippingPrice", "0.00",
				"Stocks", s(pr, "stocks"), "Weight", s(pr, "weight"),
				"WeightUnit", "克", "Integral", s(pr, "integral"), "Isrebate",
				"0", "Rebate", "0", "Goodstype", s(pr, "type"), "Photos",
				photos.toString(), "HasSpec", skus.isEmpty() ? "0" : "1",
				"Shopintro", s(seed, "shopintro"), "Sku", skus));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> skus(Map<String, Object> pr) {
		return (List<Map<String, Object>>) pr.get("skus");
	}

	/** 商品 JSON（[{"pid","skuid","num","price"}]）转为订单明细；有商品不存在时返回 null */
	private List<Map<String, Object>> lines(String text) {
		List<Map<String, Object>> l = new ArrayList<>();
		if (text.trim().isEmpty())
			return l;
		for (Object o : (List<?>) new Json(text).value()) {
			Map<?, ?> j = (Map<?, ?>) o;
			Map<String, Object> pr = find(products, "id", String.valueOf(j
					.get("pid")));
			if (pr == null)
				return null;
			String price = s(pr, "vipprice");
			for (Map<String, Object> sku : skus(pr))
				if (s(sku, "id").equals(String.valueOf(j.get("skuid"))))
					price = s(sku, "price");
			// 积分商品用积分兑换，不计货款
			if (s(pr, "type").equals("5"))
				price = "0";
			l.add(m("ProductID", s(pr, "id"), "ProductName", s(pr, "name"),
					"ProductPic", pic(pr), "BuyCount", String.valueOf((int) Double
							.parseDouble(String.valueOf(j.get("num")))),
					"actualprice", money(Double.parseDouble(price))));
		}
		return l;
	}

	private static double total(List<Map<String, Object>> items) {
		double t = 0;
		for (Map<String, Object> it : items)
			t += d(it, "actualprice") * d(it, "BuyCount");
		return t;
	}

	/** 运费：偏远省份按配送方式的偏远运费收取；其他地区货款满包邮额免运费，否则按配送方式收取 */
	private static double freight(Map<String, Object> d, String provinceid,
			double goods) {
		Object remote = ((Map<?, ?>) d.get("remote")).get(provinceid);
		if (remote != null)
			return Double.parseDouble(remote.toString());
		return goods >= d(d, "freeover") ? 0 : d(d, "fee");
	}

	// ---------------------------------------------------------------- 订单

	private Map<String, Object> address(Map<String, String> q) {
		Map<String, Object> a = find(addresses, "id", p(q, "addrid"));
		return a != null && s(a, "uid").equals(p(q, "uid")) ? a : null;
	}

	private Map<String, Object> order(Map<String, String> q) {
		Map<String, Object> o = find(orders, "orderid", p(q, "orderid"));
		return o != null && s(o, "uid").equals(p(q, "uid")) ? o : null;
	}

	private Map<String, Object> newOrder(Map<String, Object> user,
			Map<String, Object> a, Map<String, Object> d,
			Map<String, Object> pay, String remark,
			List<Map<String, Object>> items, double goods, double freight) {
		String id = LocalDateTime.now().format(
				DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
				+ (++seq);
		Map<String, Object> o = m("orderid", id, "orderamount", money(goods
				+ freight), "productamount", money(goods), "freight",
				money(freight), "createtime", now(), "orderstate", "0",
				"paystate", "0", "shippingstate", "0", "Shippiing",
				s(d, "name"), "Shippingcode", s(d, "code"), "Paycode",
				s(pay, "code"), "Payname", s(pay, "name"), "Isinvoice", "0",
				"InvoiceFee", "0.00", "InvoiceTitle", "", "OrderShip", "",
				"Receivename", s(a, "consignee"), "Receiveaddress",
				s(a, "areaprovince") + s(a, "areacity") + s(a, "address"),
				"Receivemobile", s(a, "phonemobile"), "Receivepostcode",
				s(a, "postcode"), "Receivetel", s(a, "phonecode"), "OrderItem",
				items, "uid", s(user, "uid"), "remark", remark);
		orders.add(o);
		return o;
	}

	// ---------------------------------------------------------------- 工具

	private String base() {
		return "http://localhost:" + getPort();
	}

	private String img(String name) {
		return base() + "/img/" + name + ".png";
	}

	private String pic(Map<String, Object> pr) {
		return img((String) ((List<?>) pr.get("pics")).get(0));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) seed.get(key);
	}

	private static Map<String, Object> find(List<Map<String, Object>> l,
			String key, String value) {
		for (Map<String, Object> o : l)
			if (s(o, key).equals(value))
				return o;
		return null;
	}

	private static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private static String s(Map<String, Object> o, String key) {
		Object v = o == null ? null : o.get(key);
		return v == null ? "" : v.toString();
	}

	private static double d(Map<String, Object> o, String key) {
		return Double.parseDouble(s(o, key));
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** {"data":[...]} 外壳 */
	private static Map<String, Object> data(Object item) {
		if (item instanceof List)
			return m("data", item);
		List<Object> l = new ArrayList<>();
		l.add(item);
		return m("data", l);
	}

	/** ParseRegister 读取的结果 */
	private static Map<String, Object> reg(int state, String msg, String userid) {
		return data(m("userid", userid, "state", state, "msg", msg));
	}

	/** 积分兑换结果（ParseResult 与 ParseScopeResultBean 都能读取） */
	private static Map<String, Object> exchange(int state, String msg,
			String orderid, double freight) {
		return data(m("orderid", orderid, "orderamount", money(freight),
				"Orderfreight", money(freight), "state", state, "msg", msg));
	}

	/** 分页，page 从 1 开始 */
	private static List<Object> page(List<Object> l, Map<String, String> q) {
		int size = p(q, "pagesize").isEmpty() ? 10 : Integer.parseInt(p(q,
				"pagesize"));
		int from = (Math.max(1, p(q, "page").isEmpty() ? 1 : Integer.parseInt(p(
				q, "page"))) - 1) * size;
		return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(
				from + size, l.size())));
	}

	/** 写 JSON：整数为数字，其余为字符串 */
	private static String json(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Number || o instanceof Boolean)
			return o.toString();
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey()))
						.append(':').append(json(e.getValue()));
			return sb.append('}').toString();
		}
		if (o instanceof Collection) {
			sb.append('[');
			for (Object e : (Collection<?>) o)
				sb.append(sb.length() > 1 ? "," : "").append(json(e));
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : o.toString().toCharArray())
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		return sb.append('"').toString();
	}

	/** 简易 JSON 解析：对象为 LinkedHashMap，数组为 ArrayList，数字、true、false 保留原文字符串 */
	private static class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> o = new LinkedHashMap<>();
				i++;
				ws();
				if (s.charAt(i) == '}') {
					i++;
					return o;
				}
				do {
					ws();
					String k = str();
					ws();
					i++; // ':'
					o.put(k, value());
					ws();
				} while (s.charAt(i++) == ',');
				return o;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				do {
					l.add(value());
					ws();
				} while (s.charAt(i++) == ',');
				return l;
			}
			if (c == '"')
				return str();
			int b = i;
			while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0)
				i++;
			String t = s.substring(b, i);
			return t.equals("null") ? null : t;
		}

		private String str() {
			StringBuilder sb = new StringBuilder();
			i++;
			for (char c; (c = s.charAt(i++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(i++);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					} else if ("bfnrt".indexOf(c) >= 0)
						c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
				}
				sb.append(c);
			}
			return sb.toString();
		}

		private void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}
	}

	/** 生成一张纯色 PNG 占位图（120×120） */
	private static byte[] png(int rgb) {
		int w = 120, h = 120, row = 1 + w * 3;
		byte[] raw = new byte[h * row];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int k = y * row + 1 + x * 3;
				raw[k] = (byte) (rgb >> 16);
				raw[k + 1] = (byte) (rgb >> 8);
				raw[k + 2] = (byte) rgb;
			}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
				dz.write(raw);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h)
					.put((byte) 8).put((byte) 2).put(new byte[3]).array());
			chunk(d, "IDAT", z.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data)
			throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** 供下载的安装包（占位的 zip 文件） */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write("fenvatro placeholder package".getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}
}
