/*
 * Gathers app-wide settings in one mutable object: several URLs, ad account strings, int view
 * switches for ads, updates and location, the navigation and menu lists, six paired tab text and
 * data strings, and a share URL. Every accessor is a direct field read or write, so the object has
 * no defaults beyond Java's nulls and zeros. It does not enforce any link between a tab's text and
 * its data. Lists are stored and returned by reference, so every holder of a list sees the same
 * edits.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

public class FenvatroCommonVariable {
	private String ServerUrl;
	private String WebUrl;
	private String ShortcutUrl;
	private String UpdateUrl;
	private String AboutUrl;
	private String AdAccount;
	private String AdPassword;
	/**
	 * AdView, UpdateView and LBSView are int switches; this class gives no meaning to particular
	 * values, and each reads 0 until set.
	 */
	private int AdView;
	private int UpdateView;
	/**
	 * The field and its element type share the name Navigation; in the accessors' signatures the
	 * name resolves to the type, so the field does not hide it there.
	 */
	private ArrayList<Navigation> Navigation;
	private ArrayList<Menus> Menus;
	private int LBSView;
	/**
	 * Tabs are numbered 1 to 6, and each text pairs with the data of the same number. Adding a
	 * seventh tab means adding both fields and all four accessors, because nothing here indexes
	 * tabs generically.
	 */
	private String tab_text1;
	private String tab_text2;
	private String tab_text3;
	private String tab_text4;
	private String tab_text5;
	private String tab_text6;
	private String tab_data1;
	private String tab_data2;
	private String tab_data3;
	private String tab_data4;
	private String tab_data5;
	private String tab_data6;
	private String shareurl;
	
	/**
	 * The accessors for tabs 5 and 6 sit here, apart from tabs 1 to 4 further down; method order
	 * has no effect.
	 */
	public String getTab_text5() {
		return tab_text5;
	}
	public void setTab_text5(String tab_text5) {
		this.tab_text5 = tab_text5;
	}
	public String getTab_text6() {
		return tab_text6;
	}
	public void setTab_text6(String tab_text6) {
		this.tab_text6 = tab_text6;
	}
	public String getTab_data5() {
		return tab_data5;
	}
	public void setTab_data5(String tab_data5) {
		this.tab_data5 = tab_data5;
	}
	public String getTab_data6() {
		return tab_data6;
	}
	public void setTab_data6(String tab_data6) {
		this.tab_data6 = tab_data6;
	}
	public int getUpdateView() {
		return UpdateView;
	}
	public void setUpdateView(int updateView) {
		UpdateView = updateView;
	}
	public ArrayList<Navigation> getNavigation() {
		return Navigation;
	}
	public void setNavigation(ArrayList<Navigation> navigation) {
		Navigation = navigation;
	}
	public String getServerUrl() {
		return ServerUrl;
	}
	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}
	public String getWebUrl() {
		return WebUrl;
	}
	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}
	public String getShortcutUrl() {
		return ShortcutUrl;
	}
	public void setShortcutUrl(String shortcutUrl) {
		ShortcutUrl = shortcutUrl;
	}
	public String getUpdateUrl() {
		return UpdateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		UpdateUrl = updateUrl;
	}
	public String getAboutUrl() {
		return AboutUrl;
	}
	public void setAboutUrl(String aboutUrl) {
		AboutUrl = aboutUrl;
	}
	public String getAdAccount() {
		return AdAccount;
	}
	public void setAdAccount(String adAccount) {
		AdAccount = adAccount;
	}
	public String getAdPassword() {
		return AdPassword;
	}
	public void setAdPassword(String adPassword) {
		AdPassword = adPassword;
	}
	public int getAdView() {
		return AdView;
	}
	public void setAdView(int adView) {
		AdView = adView;
	}
	public String getTab_text1() {
		return tab_text1;
	}
	public void setTab_text1(String tab_text1) {
		this.tab_text1 = tab_text1;
	}
	public String getTab_text2() {
		return tab_text2;
	}
	public void setTab_text2(String tab_text2) {
		this.tab_text2 = tab_text2;
	}
	public String getTab_text3() {
		return tab_text3;
	}
	public void setTab_text3(String tab_text3) {
		this.tab_text3 = tab_text3;
	}
	public String getTab_text4() {
		return tab_text4;
	}
	public void setTab_text4(String tab_text4) {
		this.tab_text4 = tab_text4;
	}
	public String getTab_data1() {
		return tab_data1;
	}
	public void setTab_data1(String tab_data1) {
		this.tab_data1 = tab_data1;
	}
	public String getTab_data2() {
		return tab_data2;
	}
	public void setTab_data2(String tab_data2) {
		this.tab_data2 = tab_data2;
	}
	public String getTab_data3() {
		return tab_data3;
	}
	public void setTab_data3(String tab_data3) {
		this.tab_data3 = tab_data3;
	}
	public String getTab_data4() {
		return tab_data4;
	}
	public void setTab_data4(String tab_data4) {
		this.tab_data4 = tab_data4;
	}
	public ArrayList<Menus> getMenus() {
		return Menus;
	}
	public void setMenus(ArrayList<Menus> menus) {
		Menus = menus;
	}
	public int getLBSView() {
		return LBSView;
	}
	/**
	 * The parameter starts with a lower-case l, but the assignment still targets LBSView because
	 * Java names are case-sensitive.
	 */
	public void setLBSView(int lBSView) {
		LBSView = lBSView;
	}
	public String getShareurl() {
		return shareurl;
	}
	/**
	 * The parameter is named url, so it does not clash with the field; this.shareurl writes the
	 * field either way.
	 */
	public void setShareurl(String url) {
		this.shareurl = url;
	}
	
}
