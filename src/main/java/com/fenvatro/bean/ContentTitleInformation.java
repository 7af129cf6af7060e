/*
 * Carries one titled content entry: its ids and owning class, text fields such as author, source,
 * keywords, summary and body, a click counter, six int flags and an add time kept as a string. The
 * accessors only store and return values. Nothing here parses AddTime, bounds Click or ties Id to
 * ClassId, so those rules belong to the code that fills or reads the object.
 */
package com.fenvatro.bean;

//标题分类模版信息
public class ContentTitleInformation {
	
	private int HostId;//企业商户ID
	private int Id;//ID,ContentTitles分类ID
	private int ClassId;//所属类别ID
	private String Title;//分类名称,标题名
	private String Author;//作者
	private String Form;//来源
	private String Keyword;//关键字
	private String Zhaiyao;//摘要
	private String Daodu;//导读
	private String ImgUrl;//图片地址
	private String Content;//内容信息
	/**
	 * A plain int, so counting past 2147483647 wraps to a negative number; nothing here guards
	 * against that.
	 */
	private int Click;//点击数
	/**
	 * The flags from IsMsg to IsLock are ints, not booleans, so any int can be stored, and each
	 * reads 0 until set.
	 */
	private int IsMsg;//是否留言
	private int IsTop;//是否置顶
	private int IsRed;//是否推荐
	private int IsHot;//是否热点
	private int IsSlide;//是否滚动
	private int IsLock;//是否锁定
	/**
	 * Kept as raw text in whatever format the caller supplies. Sorting by it is lexical unless
	 * that format happens to sort chronologically.
	 */
	private String AddTime;//添加时间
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
	public int getClassId() {
		return ClassId;
	}
	public void setClassId(int classId) {
		ClassId = classId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public String getForm() {
		return Form;
	}
	public void setForm(String form) {
		Form = form;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getZhaiyao() {
		return Zhaiyao;
	}
	public void setZhaiyao(String zhaiyao) {
		Zhaiyao = zhaiyao;
	}
	public String getDaodu() {
		return Daodu;
	}
	public void setDaodu(String daodu) {
		Daodu = daodu;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getClick() {
		return Click;
	}
	public void setClick(int click) {
		Click = click;
	}
	public int getIsMsg() {
		return IsMsg;
	}
	public void setIsMsg(int isMsg) {
		IsMsg = isMsg;
	}
	public int getIsTop() {
		return IsTop;
	}
	public void setIsTop(int isTop) {
		IsTop = isTop;
	}
	public int getIsRed() {
		return IsRed;
	}
	public void setIsRed(int isRed) {
		IsRed = isRed;
	}
	public int getIsHot() {
		return IsHot;
	}
	public void setIsHot(int isHot) {
		IsHot = isHot;
	}
	public int getIsSlide() {
		return IsSlide;
	}
	public void setIsSlide(int isSlide) {
		IsSlide = isSlide;
	}
	public int getIsLock() {
		return IsLock;
	}
	public void setIsLock(int isLock) {
		IsLock = isLock;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	
}
