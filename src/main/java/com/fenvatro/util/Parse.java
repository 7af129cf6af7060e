/*
 * Turns server response text, and one XML file bundled in the app's assets, into bean objects for
 * products, orders, payments, addresses, news and brand records. Each JSON method parses its
 * string on its own. Most expect a top-level object whose "data" array holds one record per
 * element, and they read either every element as a list or only the first element as a single
 * record. The only shared state is the log tag constant. On a parse failure the JSON methods log
 * and return null instead of throwing, but the column reader returns an empty list, so callers
 * must tell null (parse failed) from an empty list (no records sent).
 */
package com.fenvatro.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.fenvatro.ConfigBean;
import com.fenvatro.bean.AdBean;
import com.fenvatro.bean.AddrBean;
import com.fenvatro.bean.AreaBean;
import com.fenvatro.bean.ArticleBean;
import com.fenvatro.bean.BrandBean;
import com.fenvatro.bean.BrandClassifyBean;
import com.fenvatro.bean.BrandProductBean;
import com.fenvatro.bean.ClassifyBean;
import com.fenvatro.bean.CollectionBean;
import com.fenvatro.bean.ColumnBean;
import com.fenvatro.bean.CommendBean;
import com.fenvatro.bean.DeliveryBean;
import com.fenvatro.bean.DicussBean;
import com.fenvatro.bean.FreightBean;
import com.fenvatro.bean.IndustryBean;
import com.fenvatro.bean.OrderBean;
import com.fenvatro.bean.OrderBean.ItemBean;
import com.fenvatro.bean.OrderListBean;
import com.fenvatro.bean.OrderListBean.OrderItem;
import com.fenvatro.bean.PaymentBean;
import com.fenvatro.bean.PhoneBean;
import com.fenvatro.bean.ProductBean;
import com.fenvatro.bean.ProductBean.SkuBean;
import com.fenvatro.bean.ProductListBean;
import com.fenvatro.bean.RegisterBean;
import com.fenvatro.bean.ResultBean;
import com.fenvatro.bean.ScopeResultBean;
import com.fenvatro.bean.UserBean;
import com.fenvatro.bean.ZhifuBean;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 与服务器数据交互 解析类
 *
 */
public class Parse {
    /**
     * Log tag for every error logged by this class.
     */
    private static final String Tag = "Parse";

    /**
     * 解析 首页显示栏目
     *
     * @param context 用于读取assets
     * @return 需要显示的栏目列表
     */
    public static ArrayList<ColumnBean> ParseColumns(Context context) {
        // Starts empty and is replaced by a fresh empty list on any failure, so this method
        // returns an empty list and never null, unlike the JSON parsers below.
        ArrayList<ColumnBean> result = new ArrayList<ColumnBean>();
        InputStream inStream = null;
        try {
            // 读取assets 文件
            AssetManager am = context.getAssets();
            // Reads a file bundled with the app rather than server data; the finally block closes
            // the stream whether parsing succeeds or throws.
            inStream = am.open("column.xml");

            // 解析XML
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Builds the whole asset as an in-memory DOM; malformed XML throws here and lands in
            // the catch below.
            Document dom = db.parse(inStream);

            Element root = dom.getDocumentElement(); // 获取跟元素
            // getElementsByTagName matches Column elements at any depth below the root, in
            // document order. The result keeps that order, because SortId is stored on each bean
            // but nothing here sorts by it.
            NodeList childNodes = root.getElementsByTagName("Column");
            // An asset with no Column elements falls through to an empty result rather than an
            // error.
            if (childNodes != null && childNodes.getLength() > 0) {
                for (int i = 0; i < childNodes.getLength(); i++) {
                    ColumnBean sb = new ColumnBean();
                    // Each Column needs a numeric SortId: a missing attribute reads as an empty
                    // string and Integer.parseInt throws, which discards every column read so far.
                    // Status counts as true only for the text "true" in any letter case, and any
                    // other value hides the column.
                    Element element = (Element) childNodes.item(i);
                    // 设置列表显示名称
                    sb.setName(element.getAttribute("Name"));
                    // 排序
                    sb.setSortId(Integer.parseInt(element.getAttribute("SortId")));
                    // 是否显示
                    sb.setShow(Boolean.parseBoolean(element.getAttribute("Status")));
                    // Only shown columns are kept. Example: three Column elements with Status
                    // "true", "false" and "TRUE" give a list of two beans, the first and the
                    // third.
                    if (sb.isShow())
                        result.add(sb);
                }
            }

        } catch (Exception e) {
            Log.e(Tag, "解析首页显示栏目失败", e);
            // Drops any columns added before the failing element, so a partial list is never
            // returned.
            result = new ArrayList<ColumnBean>();
        } finally {
            // A failure to close is only logged, so it cannot replace the result that was already
            // built.
            try {
                if (inStream != null)
                    inStream.close();
            } catch (Exception e) {
                Log.e(Tag, "关闭栏目文件失败", e);
            }
        }
        return result;
    }

    /**
     * 系统配置信息解析
     *
     * @param str 返回数据
     * @return ConfigBean
     */
    public static ConfigBean ParseSystemConfigBean(String str) {
        // Unlike the other JSON parsers, this one reads Version and DownUrl straight from the
        // top-level object with no "data" array. Only JSONException is caught, so a missing key
        // returns null, while any other runtime exception reaches the caller.
        ConfigBean config = new ConfigBean();
        try {
            JSONObject json = new JSONObject(str);
            config.setVersion(json.getString("Version"));
            config.setDownUrl(json.getString("DownUrl"));
        } catch (JSONException e) {
            config = null;
            Log.e(Tag, "系统配置信息解析失败", e);
        }
        return config;
    }

    /**
     * 用户信息解析
     *
     * @param str 服务器返回结果
     * @return UserBean
     */
    public static UserBean ParseLogin(String str) {
        UserBean user = new UserBean();
        try {
            // The login reply wraps its single record in a "data" array, and only element 0 is
            // read; an empty array throws and the method returns null.
            JSONObject jo = new JSONObject(str);
            JSONArray joa = jo.getJSONArray("data");
            jo = joa.getJSONObject(0);
            // getInt accepts a JSON number or a numeric string. The state field, like integral at
            // the end, is required, and if either is absent the whole parse fails.
            user.setState(jo.getInt("state"));
            // optString gives an empty string for an absent key, so msg, uid, username and the
            // other optional fields never fail the parse.
            user.setMsg(jo.optString("msg"));
            user.setUid(jo.optString("uid"));
            user.setUsername(jo.optString("username"));
            user.setMobilephone(jo.optString("mobilephone"));
            user.setMoney(jo.optString("money"));
            user.setLastlogintime(jo.optString("lastlogintime"));
            user.setEmail(jo.optString("email"));
            user.setIntegral(jo.getString("integral"));
        } catch (Exception e) {
            user = null;
            Log.e(Tag, "用户信息解析失败", e);
        }
        return user;
    }

    /**
     * 注册/找回密码 信息解析
     *
     * @param str 服务器返回结果
     * @return RegisterBean
     */
    public static RegisterBean ParseRegister(String str) {
        // All three fields are required and only the first "data" element is read, so a missing
        // key or an empty array gives null.
        RegisterBean rb = new RegisterBean();
        try {
            JSONObject jo = new JSONObject(str);
            JSONArray joa = jo.getJSONArray("data");
            jo = joa.getJSONObject(0);
            rb.setUserid(jo.getString("userid"));
            // state is read as an int, as in ParseLogin, so a non-numeric state fails the parse.
            rb.setState(jo.getInt("state"));
            rb.setMsg(jo.getString("msg"));
        } catch (Exception e) {
            rb = null;
            Log.e(Tag, "注册/找回密码信息解析失败", e);
        }
        return rb;
    }

    /**
     * 解析 地区列表
     *
     * @param str 服务器返回结果
     * @return 地区列表
     */
    public static ArrayList<AreaBean> ParseArea(String str) {
        // List parsers build one bean per "data" element in server order. An empty array gives an
        // empty list, while a missing key or a non-object element anywhere gives null for the
        // whole list, never a partial one.
        ArrayList<AreaBean> areas = new ArrayList<AreaBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                AreaBean area = new AreaBean();
                area.setId(json.getString("id"));
                area.setName(json.getString("name"));
                // headid is kept as the raw string the server sends; this method does not link
                // areas to their parents.
                area.setHeadid(json.getString("headid"));
                area.setAbc(json.getString("abc"));
                areas.add(area);
            }
        } catch (Exception e) {
            areas = null;
            Log.e(Tag, "地区列表解析失败", e);
        }
        return areas;
    }

    /**
     * 解析 商城分类列表
     *
     * @param str 服务器返回结果
     * @return 商城分类列表
     */
    public static ArrayList<ClassifyBean> ParseClassify(String str) {
        // A new ClassifyBean is created for each element, so list entries never share an instance
        // even though the variable is declared outside the loop.
        ArrayList<ClassifyBean> items = new ArrayList<ClassifyBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            ClassifyBean item = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                item = new ClassifyBean();
                item.setCcid(json.getString("ccid"));
                item.setHeadid(json.getString("headid"));
                item.setLevel(json.getString("level"));
                item.setName(json.getString("name"));
                // taix and subnum go through getInt, so a non-numeric value in either fails the
                // whole list, while the string fields accept any JSON value as text.
                item.setTaix(json.getInt("taix"));
                item.setSubnum(json.getInt("subnum"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "商城分类列表解析失败", e);
        }
        return items;
    }

    /**
     * 解析 配送方式列表
     *
     * @param str 服务器返回结果
     * @return 配送方式列表
     */
    public static ArrayList<DeliveryBean> ParseDelivery(String str) {
        // Every field of each delivery method is required; one record missing its description
        // nulls the whole list.
        ArrayList<DeliveryBean> items = new ArrayList<DeliveryBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                DeliveryBean item = new DeliveryBean();
                item.setDeliveryid(json.getString("deliveryid"));
                item.setCode(json.getString("code"));
                item.setName(json.getString("name"));
                item.setDescription(json.getString("description"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "配送方式解析失败", e);
        }
        return items;
    }

    /**
     * 解析 支付方式列表
     *
     * @param str 服务器返回结果
     * @return 支付方式列表
     */
    public static ArrayList<PaymentBean> ParsePayment(String str) {
        ArrayList<PaymentBean> items = new ArrayList<PaymentBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                PaymentBean item = new PaymentBean();
                item.setPayid((json.getString("payid")));
                item.setName((json.getString("name")));
                item.setCode((json.getString("code")));
                item.setDescription((json.getString("description")));
                // isonline is stored as the raw string from the server, with no conversion to a
                // boolean here.
                item.setIsonline((json.getString("isonline")));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "支付方式解析失败", e);
        }
        return items;
    }

    /**
     * 解析 支付回调
     *
     * @param str 服务器返回结果
     * @return 支付回调列表
     */
    public static ArrayList<ZhifuBean> parseZhifucallback(String str) {
        // Each element becomes one ZhifuBean holding the payment request fields, including mysign
        // and privateKey. All nine keys are required, so a reply lacking any of them gives null.
        ArrayList<ZhifuBean> items = new ArrayList<ZhifuBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                ZhifuBean item = new ZhifuBean();
                item.setPartner((json.getString("partner")));
                item.setSeller((json.getString("seller")));
                item.setOut_trade_no((json.getString("out_trade_no")));
                item.setSubject((json.getString("subject")));
                item.setBody((json.getString("body")));
                item.setTotal_fee((json.getString("total_fee")));
                item.setNotify_url((json.getString("notify_url")));
                item.setMysign((json.getString("mysign")));
                item.setPrivateKey((json.getString("privateKey")));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "支付回调解析失败", e);
        }
        return items;
    }

    /**
     * 解析 商品列表
     *
     * @param str 服务器返回结果
     * @return 商品列表
     */
    public static ArrayList<ProductListBean> ParseProducts(String str) {
        // Product list records carry label-prefixed prices, unlike ParseScopeProducts, which
        // stores the bare values.
        ArrayList<ProductListBean> items = new ArrayList<ProductListBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            ProductListBean item = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                item = new ProductListBean();
                item.setId(json.getString("id"));
                item.setName(json.getString("name"));
                item.setPic(json.getString("pic"));
                // Prices are stored as display text with a label and a full-width colon. Example:
                // marketprice 59 becomes "市场价：59", so a caller that needs the number must strip
                // the prefix first.
                item.setMarketprice("市场价："
                        + json.getString("marketprice"));
                item.setVipprice("会员价："
                        + json.getString("vipprice"));
                // statetime, endtime, stocks and buynum stay as strings; no dates or counts are
                // parsed here.
                item.setStatetime(json.getString("statetime"));
                item.setEndtime(json.getString("endtime"));
                item.setStocks(json.getString("stocks"));
                item.setBuynum(json.getString("buynum"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "商品列表解析失败", e);
        }
        return items;
    }

    /**
     * 根据积分挑选专区商品解析
     *
     * @param str server return rusult
     * @return ArrayList<ProductListBean>
     */
    public static ArrayList<ProductListBean> ParseScopeProducts(String str) {
        // Reads the same keys as ParseProducts plus integral and isrebate, all required.
        ArrayList<ProductListBean> items = new ArrayList<ProductListBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                ProductListBean item = new ProductListBean();
                item.setId(json.getString("id"));
                item.setName(json.getString("name"));
                item.setPic(json.getString("pic"));
                // Prices have no label here. Example: marketprice 59 stays "59", while
                // ParseProducts would store "市场价：59" in the same ProductListBean field.
                item.setMarketprice(json.getString("marketprice"));
                item.setVipprice(json.getString("vipprice"));
                item.setStatetime(json.getString("statetime"));
                item.setEndtime(json.getString("endtime"));
                item.setStocks(json.getString("stocks"));
                item.setBuynum(json.getString("buynum"));
                item.setIntegral(json.getString("integral"));
                item.setIsrebate(json.getString("isrebate"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "商品列表解析失败", e);
        }
        return items;
    }

    /**
     * 解析商品信息
     *
     * @param str 返回数据
     * @return ArrayList<ProductBean>
     */
    public static ArrayList<ProductBean> ParseProduct(String str) {
        // Each "data" element is a full product record with a nested Sku array; a missing key in
        // any product or in any of its SKUs nulls the whole result.
        ArrayList<ProductBean> result = new ArrayList<ProductBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray jbA = jb.getJSONArray("data");
            for (int k = 0; k < jbA.length(); k++) {
                JSONObject json = jbA.getJSONObject(k);
                ProductBean item = new ProductBean();
                // Product keys mix letter cases (Pid, title, ClassName) and are matched exactly as
                // written.
                item.setPid(json.getString("Pid"));
                item.setTitle(json.getString("title"));
                item.setSubtitle(json.getString("subtitle"));
                item.setClassName(json.getString("ClassName"));
                item.setPriceMarket(json.getString("PriceMarket"));
                item.setVIPPrice(json.getString("VIPPrice"));
                item.setSummary(json.getString("Summary"));
                item.setChengjiaoNum(json.getString("ChengjiaoNum"));
                item.setVisiteNum(json.getString("VisiteNum"));
                item.setNoShippingPrice(json.getString("NoShippingPrice"));
                item.setStocks(json.getString("Stocks"));
                item.setWeight(json.getString("Weight"));
                item.setWeightUnit(json.getString("WeightUnit"));
                item.setIntegral(json.getString("Integral"));
                item.setIsrebate(json.getString("Isrebate"));
                item.setRebate(json.getString("Rebate"));
                item.setGoodstype(json.getString("Goodstype"));
                // Photos is optional: an absent key reads as an empty string, and a JSON null
                // comes back as the text "null".
                String photos = json.optString("Photos");
                // Both "null" and a lone comma are treated as no photos and become an empty
                // string. Example: "a.jpg,b.jpg" is kept unchanged, while "," becomes "".
                if (photos == null || photos.equals("null")
                        || photos.equals(",")) {
                    photos = "";
                }
                item.setPhotos(photos);
                item.setHasSpec(json.getString("HasSpec"));
                item.setShopintro(json.getString("Shopintro"));
                // Sku is required, so a product without it fails the whole parse. This read must
                // happen before the loop below reuses the json variable.
                JSONArray ja = json.getJSONArray("Sku");

                ArrayList<SkuBean> skus = new ArrayList<SkuBean>();
                for (int i = 0; i < ja.length(); i++) {
                    // Reuses json for each SKU object, which overwrites the product record it
                    // held. Every product field must already have been read above, so any new
                    // product key belongs before the Sku loop.
                    json = ja.getJSONObject(i);
                    // SkuBean is an inner class, so each SKU instance is created through the
                    // product bean that owns it.
                    SkuBean sku = item.new SkuBean();
                    sku.setId(json.getString("id"));
                    sku.setName(json.getString("name"));
                    sku.setValue(json.getString("value"));
                    sku.setPrice(json.getString("price"));
                    skus.add(sku);
                }
                // A product whose Sku array is empty gets an empty SKU list, not null.
                item.setSku(skus);
                result.add(item);
            }
        } catch (Exception e) {
            result = null;
            Log.e(Tag, "商品信息解析失败", e);
        }
        return result;
    }

    /**
     * 解析推荐商品
     *
     * @param str 服务器返回结果
     * @return 推荐商品列表
     */
    public static ArrayList<CommendBean> ParseCommends(String str) {
        // Recommended products use the same full-width-colon price labels as ParseProducts but
        // keep only id, name, pic and the two prices.
        ArrayList<CommendBean> items = new ArrayList<CommendBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            CommendBean item = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                item = new CommendBean();
                item.setId(json.getString("id"));
                item.setName(json.getString("name"));
                item.setPic(json.getString("pic"));
                item.setMarketprice("市场价："
                        + json.getString("marketprice"));
                item.setVipprice("会员价："
                        + json.getString("vipprice"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "推荐商品列表解析失败", e);
        }
        return items;
    }

    /**
     * 解析 收货地址列表
     *
     * @param str 服务器返回结果
     * @return 收货地址列表
     */
    public static ArrayList<AddrBean> ParseAddrList(String str) {
        // Every address field is required, so a record lacking, for example, postcode nulls the
        // whole list.
        ArrayList<AddrBean> items = new ArrayList<AddrBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            AddrBean item = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                item = new AddrBean();
                item.setId(json.getString("id"));
                item.setConsignee(json.getString("consignee"));
                item.setAreaprovince(json.getString("areaprovince"));
                item.setAreacity(json.getString("areacity"));
                item.setAreaprovinceid(json.getString("areaprovinceid"));
                item.setAreacityid(json.getString("areacityid"));
                item.setAddress(json.getString("address"));
                item.setPostcode(json.getString("postcode"));
                item.setPhonecode(json.getString("phonecode"));
                item.setPhonemobile(json.getString("phonemobile"));
                // isdefault is read with getInt, so the server must send a number or numeric
                // string; other values fail the parse.
                item.setIsdefault(json.getInt("isdefault"));
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "收货地址列表解析失败", e);
        }
        return items;
    }

    /**
     * 解析 订单列表
     *
     * @param str 服务器返回结果
     * @return 订单列表
     */
    public static ArrayList<OrderListBean> ParseOrderList(String str) {
        ArrayList<OrderListBean> items = new ArrayList<OrderListBean>();
        try {
            JSONObject jb = new JSONObject(str);
            // Each order element must hold a nested OrderItem array, even an empty one.
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json1 = null, json2 = null;
            OrderListBean item;
            for (int i = 0; i < ja.length(); i++) {
                json1 = ja.getJSONObject(i);
                item = new OrderListBean();
                item.setOrderid(json1.getString("orderid"));
                item.setOrderamount(json1.getString("orderamount"));
                item.setProductamount(json1.getString("productamount"));
                item.setFreight(json1.getString("freight"));
                item.setCreatetime(json1.getString("createtime"));
                item.setOrderstate(json1.getString("orderstate"));
                item.setPaystate(json1.getString("paystate"));
                item.setShippingstate(json1.getString("shippingstate"));
                ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
                // A missing OrderItem array in any order fails the whole list, not just that
                // order.
                JSONArray ja2 = json1.getJSONArray("OrderItem");
                for (int j = 0; j < ja2.length(); j++) {
                    json2 = ja2.getJSONObject(j);
                    // OrderItem is an inner class, so each line item is created through the order
                    // bean it belongs to.
                    OrderItem oi = item.new OrderItem();
                    oi.setProductID(json2.getString("ProductID"));
                    oi.setProductName(json2.getString("ProductName"));
                    oi.setProductPic(json2.getString("ProductPic"));
                    oi.setBuyCount(json2.getString("BuyCount"));
                    oi.setActualprice(json2.getString("actualprice"));
                    orderItems.add(oi);
                }
                // An order with an empty OrderItem array gets an empty item list.
                item.setOrderItems(orderItems);

                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            Log.e(Tag, "订单列表解析失败", e);
        }
        return items;
    }

    /**
     * 解析 订单详情
     *
     * @param str 服务器返回结果
     * @return 订单详情
     */
    public static OrderBean ParseOrder(String str) {
        OrderBean order;
        try {
            JSONObject jb = new JSONObject(str);
            // Only the first "data" element is used; an empty array throws and the method returns
            // null.
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json1 = null, json2 = null;
            order = new OrderBean();
            json1 = ja.getJSONObject(0);
            order.setOrderid(json1.getString("orderid"));
            order.setOrderamount(json1.getString("orderamount"));
            order.setProductamount(json1.getString("productamount"));
            order.setFreight(json1.getString("freight"));
            order.setCreatetime(json1.getString("createtime"));
            order.setOrderstate(json1.getString("orderstate"));
            order.setPaystate(json1.getString("paystate"));
            order.setShippingstate(json1.getString("shippingstate"));
            // From here on the detail keys start with a capital letter, unlike the summary keys
            // above, and each one is required.
            order.setShippiing(json1.getString("Shippiing"));
            order.setShippingcode((json1.getString("Shippingcode")));
            order.setPaycode((json1.getString("Paycode")));
            order.setPayname((json1.getString("Payname")));
            order.setIsinvoice((json1.getString("Isinvoice")));
            order.setInvoiceFee((json1.getString("InvoiceFee")));
            order.setInvoiceTitle((json1.getString("InvoiceTitle")));
            order.setOrderShip((json1.getString("OrderShip")));
            order.setReceivename((json1.getString("Receivename")));
            order.setReceiveaddress((json1.getString("Receiveaddress")));
            order.setReceivemobile((json1.getString("Receivemobile")));
            order.setReceivepostcode((json1.getString("Receivepostcode")));
            order.setReceivetel((json1.getString("Receivetel")));

            ArrayList<ItemBean> orders = new ArrayList<ItemBean>();
            // Line items use the same keys as ParseOrderList's OrderItem records, but here they
            // fill ItemBean instances owned by this order.
            JSONArray ja2 = json1.getJSONArray("OrderItem");
            for (int i = 0; i < ja2.length(); i++) {
                json2 = ja2.getJSONObject(i);
                ItemBean item = order.new ItemBean();
                item.setProductID(json2.getString("ProductID"));
                item.setProductName(json2.getString("ProductName"));
                item.setProductPic(json2.getString("ProductPic"));
                item.setBuyCount(json2.getString("BuyCount"));
                item.setActualprice(json2.getString("actualprice"));
                orders.add(item);
            }
            // The item list is set only after every line item parsed, so a failure inside the loop
            // leaves no partly filled order, since the whole bean is then replaced by null.
            order.setOrderItem(orders);

        } catch (Exception e) {
            order = null;
            Log.e(Tag, "订单详情解析失败", e);
        }
        return order;
    }

    /**
     * 计算订单运费
     *
     * @param str 服务器返回结果
     * @return 订单运费
     */
    public static FreightBean ParseFreight(String str) {
        FreightBean fb = new FreightBean();
        try {
            JSONObject jb = new JSONObject(str);
            // The freight reply holds a single record in element 0; an empty array gives null.
            JSONArray ja = jb.getJSONArray("data");
            JSONObject jo = ja.getJSONObject(0);
            fb.setFreight(jo.getString("freight"));
            // state is read as a string here, unlike ParseLogin and ParseResult, which read it as
            // an int.
            fb.setState(jo.getString("state"));
            fb.setMsg(jo.getString("msg"));
        } catch (Exception e) {
            fb = null;
            Log.e(Tag, "计算订单运费解析失败", e);
        }
        return fb;
    }

    /**
     * 获取广告
     *
     * @param str 服务器返回结果
     * @return 广告列表
     */
    public static ArrayList<AdBean> ParseAds(String str) {
        // Each advert needs all four keys; any one missing nulls the whole list.
        ArrayList<AdBean> adbs = new ArrayList<AdBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                AdBean ab = new AdBean();
                ab.setAdid(json.getString("adid"));
                ab.setSrc(json.getString("src"));
                ab.setUrl(json.getString("url"));
                ab.setText(json.getString("text"));
                adbs.add(ab);
            }
        } catch (Exception e) {
            adbs = null;
            Log.e(Tag, "获取广告解析失败", e);
        }
        return adbs;
    }

    /**
     * 关于我们
     *
     * @param str 服务器返回结果
     * @return 关于我们
     */
    public static ArticleBean ParseAbout(String str) {
        ArticleBean ab = new ArticleBean();
        try {
            // The reply holds only the body text, so only element 0's msg is read from it.
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject jo = ja.getJSONObject(0);
            // Title and time are set to empty strings because the reply has none.
            // ParseIndustryContent fills the same bean type with all three values.
            ab.setTitle("");
            ab.setTime("");
            ab.setMsg(jo.getString("msg"));
        } catch (Exception e) {
            ab = null;
            Log.e(Tag, "关于我们解析失败", e);
        }
        return ab;
    }

    /**
     * 新闻列表
     *
     * @param str 服务器返回结果
     * @return 新闻列表
     */
    public static ArrayList<IndustryBean> ParseIndustry(String str) {
        // News list records need id, title, datetime and imgurl each.
        ArrayList<IndustryBean> adbs = new ArrayList<IndustryBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject json = null;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.getJSONObject(i);
                IndustryBean ab = new IndustryBean();
                ab.setId(json.getString("id"));
                ab.setTitle(json.getString("title"));
                ab.setDatetime(json.getString("datetime"));
                // The image address arrives under the key imgurl and is stored as the bean's pic.
                ab.setPic(json.getString("imgurl"));
                adbs.add(ab);
            }
        } catch (Exception e) {
            adbs = null;
            Log.e(Tag, "新闻咨询列表解析失败", e);
        }
        return adbs;
    }

    /**
     * 关于我们 传真与热线电话
     *
     * @param str 服务器返回结果
     * @return PhoneBean
     */
    public static PhoneBean ParsePhoneBean(String str) {
        PhoneBean ab = new PhoneBean();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            // Only element 0 is read; fax and hotphone are both required.
            JSONObject jo = ja.getJSONObject(0);
            ab.setFax((jo.getString("fax")));
            ab.setHotphone((jo.getString("hotphone")));

        } catch (Exception e) {
            ab = null;
            Log.e(Tag, "关于我们2解析失败", e);
        }
        return ab;
    }

    /**
     * 新闻详情
     *
     * @param str 服务器返回结果
     * @return 新闻详情
     */
    public static ArticleBean ParseIndustryContent(String str) {
        ArticleBean ab = new ArticleBean();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject jo = ja.getJSONObject(0);
            // The news detail uses the key message for its body, not msg as in ParseAbout.
            ab.setTitle(jo.getString("title"));
            ab.setTime("时间："
                    + jo.getString("datetime"));
            ab.setMsg(jo.getString("message"));
        } catch (Exception e) {
            ab = null;
            Log.e(Tag, "新闻详情解析失败", e);
        }
        return ab;
    }

    /**
     * 企业联盟类目解析
     *
     * @param str 服务器返回结果
     * @return 企业联盟类目列表
     */
    public static ArrayList<BrandClassifyBean> ParseBrandClassify(String str) {
        // Brand categories carry only id and name, both required.
        ArrayList<BrandClassifyBean> bizBeans = new ArrayList<BrandClassifyBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                BrandClassifyBean bizBean = new BrandClassifyBean();
                bizBean.setId((jo.getString("id")));
                bizBean.setName((jo.getString("name")));
                bizBeans.add(bizBean);
            }
        } catch (Exception e) {
            bizBeans = null;
            Log.e(Tag, "企业联盟栏目解析失败", e);
        }
        return bizBeans;
    }

    /**
     * 企业联盟列表解析
     *
     * @param str 服务器返回结果
     * @return 企业联盟列表
     */
    public static ArrayList<BrandBean> ParseBrandList(String str) {
        // Each brand record needs all seven keys listed below.
        ArrayList<BrandBean> bizBeans = new ArrayList<BrandBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                BrandBean bizBean = new BrandBean();
                bizBean.setId((jo.getString("id")));
                bizBean.setUrl((jo.getString("url")));
                bizBean.setName((jo.getString("name")));
                bizBean.setImgurl((jo.getString("imgurl")));
                bizBean.setLinkname((jo.getString("linkname")));
                bizBean.setPhone((jo.getString("phone")));
                bizBean.setIntroduction((jo.getString("introduction")));
                bizBeans.add(bizBean);
            }
        } catch (Exception e) {
            bizBeans = null;
            Log.e(Tag, "企业联盟列表解析失败", e);
        }
        return bizBeans;
    }

    /**
     * 企业联盟详细
     *
     * @param str 服务器返回结果
     * @return BrandBean
     */
    public static BrandBean ParseBrand(String str) {
        BrandBean bean = new BrandBean();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            JSONObject jo = ja.getJSONObject(0);
            // The detail reply uses other keys than the list reply: scid fills id, linktel fills
            // phone, and Name, ImgUrl and Introduction are capitalised. url is never set here, so
            // it stays at the bean's default.
            bean.setId((jo.getString("scid")));
            bean.setName((jo.getString("Name")));
            bean.setImgurl((jo.getString("ImgUrl")));
            bean.setLinkname((jo.getString("linkname")));
            bean.setPhone((jo.getString("linktel")));
            bean.setIntroduction((jo.getString("Introduction")));
        } catch (Exception e) {
            bean = null;
            Log.e(Tag, "企业联盟详细解析失败", e);
        }
        return bean;
    }

    /**
     * 企业商品列表
     *
     * @param str 服务器返回结果
     * @return ArrayList<BrandProductBean>
     */
    public static ArrayList<BrandProductBean> ParseBrandProduct(String str) {
        // Each brand product needs all nine keys, including the capitalised Status.
        ArrayList<BrandProductBean> bizBeans = new ArrayList<BrandProductBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                BrandProductBean bizBean = new BrandProductBean();
                bizBean.setId((jo.getString("id")));
                bizBean.setName((jo.getString("name")));
                bizBean.setGoodstype((jo.getString("goodstype")));
                bizBean.setTaxis((jo.getString("taxis")));
                bizBean.setStock((jo.getString("stock")));
                // Both prices get a label. The groupprice value is labelled as the member price,
                // so the bean's groupprice holds text such as "会员价：30".
                bizBean.setMarketprice("市场价："
                        + jo.getString("marketprice"));
                bizBean.setStatus((jo.getString("Status")));
                bizBean.setGroupprice("会员价："
                        + jo.getString("groupprice"));
                bizBean.setPic((jo.getString("pic")));
                bizBeans.add(bizBean);
            }
        } catch (Exception e) {
            bizBeans = null;
            Log.e(Tag, "企业商品列表解析失败", e);
        }
        return bizBeans;
    }

    /**
     * 用户收藏
     *
     * @param str 服务器返回结果
     * @return 用户收藏
     */
    public static ArrayList<CollectionBean> ParseCollection(String str) {
        ArrayList<CollectionBean> adbs = new ArrayList<CollectionBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                CollectionBean acb = new CollectionBean();
                acb.setCollectionid((json.getString("collectionid")));
                acb.setCollectionname((json.getString("collectionname")));
                acb.setCollectiontime((json.getString("collectiontime")));
                acb.setConfigid((json.getString("configid")));
                // These labels use an ASCII colon, e.g. "市场价:59", unlike the full-width colon in
                // ParseProducts, so equal prices give different text.
                acb.setMarketprice("市场价:" + json.getString("marketprice"));
                acb.setName((json.getString("name")));
                acb.setPic((json.getString("pic")));
                acb.setProductid((json.getString("productid")));
                acb.setVipprice("会员价:" + json.getString("vipprice"));
                adbs.add(acb);
            }
        } catch (Exception e) {
            adbs = null;
            Log.e(Tag, "用户收藏解析失败！", e);
        }
        return adbs;
    }

    /**
     * 用户评论
     *
     * @param str 服务器返回结果
     * @return 用户评论
     */
    public static ArrayList<DicussBean> ParseDicuss(String str) {
        // Comments need all seven keys; state, hour and admintime are kept as raw strings.
        ArrayList<DicussBean> adbs = new ArrayList<DicussBean>();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                DicussBean adb = new DicussBean();
                adb.setId((json.getString("id")));
                adb.setRealname((json.getString("realname")));
                adb.setMessage((json.getString("message")));
                adb.setState((json.getString("state")));
                adb.setHour((json.getString("hour")));
                adb.setAdminremark((json.getString("adminremark")));
                adb.setAdmintime((json.getString("admintime")));
                adbs.add(adb);
            }
        } catch (Exception e) {
            adbs = null;
            Log.e(Tag, "用户收藏解析失败！", e);
        }
        return adbs;
    }

    /**
     * 其他的操作返回值
     *
     * @param str 服务器返回结果
     * @return state  msg
     */
    public static ResultBean ParseResult(String str) {
        ResultBean resultBean = new ResultBean();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            // Loops over every element, and each one overwrites state and msg, so the last element
            // wins. An empty array returns a bean whose fields were never set rather than null.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                // state is read with getInt, so a non-numeric state nulls the result.
                resultBean.setState(json.getInt("state"));
                resultBean.setMsg((json.getString("msg")));
            }
        } catch (Exception e) {
            resultBean = null;
            Log.e(Tag, "用户收藏解析失败！", e);
        }
        return resultBean;
    }

    /**
     * 解析积分兑换数据
     *
     * @param str return string
     * @return ScopeResultBean
     */
    public static ScopeResultBean ParseScopeResultBean(String str) {
        ScopeResultBean bean = new ScopeResultBean();
        try {
            JSONObject jb = new JSONObject(str);
            JSONArray ja = jb.getJSONArray("data");
            // Same rule as ParseResult: each element overwrites the previous values, so only the
            // last one is kept, and an empty array gives a bean with nothing set.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject json = ja.getJSONObject(i);
                bean.setOrderid((json.getString("orderid")));
                bean.setOrderamount((json.getString("orderamount")));
                // The freight key is read as Orderfreight with a capital O and stored as the
                // bean's orderfreight.
                bean.setOrderfreight((json.getString("Orderfreight")));
                // state must be numeric; a non-numeric value makes the method return null.
                bean.setState(json.getInt("state"));
                bean.setMsg((json.getString("msg")));
            }
        } catch (Exception e) {
            bean = null;
            Log.e(Tag, "解析积分兑换数据失败！");
        }
        return bean;
    }
}
