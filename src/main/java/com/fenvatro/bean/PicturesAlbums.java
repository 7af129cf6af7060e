package com.fenvatro.bean;

//专辑图片信息
public class PicturesAlbums {
	private int Id;
	private String Title;//图片说明
	private String ImgUrl;//图片地址

	public void setId(int id) {
		Id = id;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
