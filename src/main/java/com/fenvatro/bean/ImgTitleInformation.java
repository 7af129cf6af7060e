/*
 * Holds one image entry with its ids, price, image URL, description, click counter, int flags,
 * sort order and add time, plus two child lists for album pictures and extension properties. The
 * accessors pass values and list references through unchanged. Both lists therefore stay null
 * until set, and callers that iterate them must check for null first.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

public class ImgTitleInformation {
	private int HostId;//企业商户ID
	private int Id;//ID,ImgTitles分类ID
	private String Title;//分类名称
	private int ClassId;//所属类别ID
	private String ImgUrl;//图片地址
	/**
	 * A double, unlike AdPictures' float price, so it keeps about 15 to 16 significant digits. It
	 * is still binary, so 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double Price;//价格
	private String Content;//内容信息，图片说明
	private int Click;//点击数
	private int IsMsg;//是否留言
	private int IsTop;//是否置顶
	private int IsRed;//是否推荐
	private int IsHot;//是否热点
	private int IsSlide;//是否滚动
	private int IsLock;//是否锁定
	/**
	 * The sort key is stored as an int; any ordering by it happens outside this class.
	 */
	private int SortId;//信息排序
	private String AddTime;//添加时间
	
	private ArrayList<PicturesAlbums> PicturesAlbums;//专辑图片信息
	
	private ArrayList<PicturesExtensions> PicturesExtensions;//扩展属性

	public int getHostId() {
		return HostId;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding to the returned list changes this
	 * object's contents.
	 */
	public ArrayList<PicturesExtensions> getPicturesExtensions() {
		return PicturesExtensions;
	}

	/**
	 * Stores the given reference as is; passing null empties the field back to its initial state.
	 */
	public void setPicturesExtensions(ArrayList<PicturesExtensions> picturesExtensions) {
		PicturesExtensions = picturesExtensions;
	}

	public ArrayList<PicturesAlbums> getPicturesAlbums() {
		return PicturesAlbums;
	}

	public void setPicturesAlbums(ArrayList<PicturesAlbums> picturesAlbums) {
		PicturesAlbums = picturesAlbums;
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

	public int getClassId() {
		return ClassId;
	}

	public void setClassId(int classId) {
		ClassId = classId;
	}

	public String getImgUrl() {
		return ImgUrl;
	}
	/**
	 * The price accessors sit between the ImgUrl getter and setter; the order has no effect.
	 */
	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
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

	public int getSortId() {
		return SortId;
	}

	public void setSortId(int sortId) {
		SortId = sortId;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	
}
