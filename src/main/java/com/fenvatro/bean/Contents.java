package com.fenvatro.bean;

//内容页信息
public class Contents {
	private int HostId;//企业商户ID
	private int Id;//内容ID
	private int ClassId;//所属类别ID
	private String Title;//标题
	private String ImgUrl;//图片地址
	private String Content;//内容信息
	private int Click;//点击数
	private int SortId;//排序
	private String AddTime;//添加时间

	public void setHostId(int hostId) {
		HostId = hostId;
	}
	public void setId(int id) {
		Id = id;
	}
	public void setClassId(int classId) {
		ClassId = classId;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setClick(int click) {
		Click = click;
	}
	public void setSortId(int sortId) {
		SortId = sortId;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
}
