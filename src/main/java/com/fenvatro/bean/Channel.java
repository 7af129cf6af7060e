/*
 * Describes one node of a channel menu tree as plain mutable state. The parent id and layer place
 * the node in the hierarchy, a string records the parent ids, and sort, kind, count and child-flag
 * values support listing. The accessors only copy values in and out, so keeping ParentId,
 * ClassList and ClassLayer consistent is left to whoever fills the object.
 */
package com.fenvatro.bean;

//二级频道菜单
public class Channel {
	private int Id;
	private int HostId;//商户ID
	private String Title;//频道名称
	private int ParentId;//父ID
	private String ClassList;//父ID列表
	/**
	 * Depth of the node; nothing here checks it against the number of ids held in ClassList.
	 */
	private int ClassLayer;
	private int SortId;//排序
	private String PageUrl;//页面Url
	private int KindId;//所属类别
	private String ImgUrl;//图标
	private int Count;//数量
	/**
	 * An int rather than a boolean, and nothing here limits it to 0 or 1; it reads 0 until set.
	 */
	private int IsChild;//是否有子节点
	private String Content;//内容；
	
	public int getHostId() {
		return HostId;
	}
	public void setHostId(int hostId) {
		HostId = hostId;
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
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public String getClassList() {
		return ClassList;
	}
	public void setClassList(String classList) {
		ClassList = classList;
	}
	public int getClassLayer() {
		return ClassLayer;
	}
	public void setClassLayer(int classLayer) {
		ClassLayer = classLayer;
	}
	public int getSortId() {
		return SortId;
	}
	public void setSortId(int sortId) {
		SortId = sortId;
	}
	public String getPageUrl() {
		return PageUrl;
	}
	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}
	public int getKindId() {
		return KindId;
	}
	public void setKindId(int kindId) {
		KindId = kindId;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public int getIsChild() {
		return IsChild;
	}
	public void setIsChild(int isChild) {
		IsChild = isChild;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	 
	
	
}
