/*
 * Describes one navigation entry: a title, normal and clicked icon URLs, kind, sort, type and
 * template-set id, a JSON URL, a category and a child flag, with accessors that pass values
 * through unchanged. It matches Menus except that it has KindId instead of AppId and no Content
 * field.
 */
package com.fenvatro.bean;

public class Navigation {   
	private int Id;
	private String Title;//名称
	private String ImgUrl;//图标
	private String ClickImgUrl;//点击图标url
	/**
	 * An int like its neighbours, with no declared meaning; it reads 0 until set.
	 */
	private int KindId;
	private int SortId;//排序Id
	private int Types;//功能类型
	private int ApplicationId;//模板套Id
	private String JsonUrl;
	private int Category;
	/**
	 * An int flag with no range check. Its accessors come first in the class, ahead of Id, but
	 * method order has no effect.
	 */
	private int IsChild;
	
	public int getIsChild() {
		return IsChild;
	}
	public void setIsChild(int isChild) {
		IsChild = isChild;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getClickImgUrl() {
		return ClickImgUrl;
	}
	public void setClickImgUrl(String clickImgUrl) {
		ClickImgUrl = clickImgUrl;
	}
	public int getKindId() {
		return KindId;
	}
	public void setKindId(int kindId) {
		KindId = kindId;
	}
	public int getSortId() {
		return SortId;
	}
	public void setSortId(int sortId) {
		SortId = sortId;
	}
	public int getTypes() {
		return Types;
	}
	public void setTypes(int types) {
		Types = types;
	}
	public int getApplicationId() {
		return ApplicationId;
	}
	public void setApplicationId(int applicationId) {
		ApplicationId = applicationId;
	}
	public String getJsonUrl() {
		return JsonUrl;
	}
	public void setJsonUrl(String jsonUrl) {
		JsonUrl = jsonUrl;
	}
	public int getCategory() {
		return Category;
	}
	public void setCategory(int category) {
		Category = category;
	}
	

}
