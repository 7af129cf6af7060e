package com.fenvatro.db;

import static org.junit.Assert.assertEquals;

import com.fenvatro.bean.CartBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 购物车表：同一商品同一规格只有一行 */
@RunWith(RobolectricTestRunner.class)
public class CartDbTest {

	@Test
	public void sameProductAndSkuReplacesTheLine() {
		DbManager.InsertProduct("p1", "茶杯", 10.5, "http://h/img/p1.png", "s1", "红色", 1, "0");
		DbManager.InsertProduct("p1", "茶杯", 10.5, "http://h/img/p1.png", "s2", "蓝色", 1, "0");
		DbManager.InsertProduct(new CartBean("p1", "茶杯", 10.5, "http://h/img/p1.png", "s1", "红色", 3, "0"));
		ArrayList<CartBean> carts = DbManager.GetProducts();
		assertEquals(2, carts.size());
		for (CartBean cart : carts)
			assertEquals(cart.getSku_id().equals("s1") ? 3 : 1, cart.getNum());
		DbManager.DeleteProduct("p1", "s2");
		carts = DbManager.GetProducts();
		assertEquals(1, carts.size());
		assertEquals("红色", carts.get(0).getSku_name());
		assertEquals(10.5, carts.get(0).getPrice(), 0);
		DbManager.ClearProduct();
		assertEquals(0, DbManager.GetProducts().size());
	}
}
