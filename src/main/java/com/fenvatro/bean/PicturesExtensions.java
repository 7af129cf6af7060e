package com.fenvatro.bean;

//图片扩展属性
public class PicturesExtensions {
	private String Title;//属性名称
	private String Content;//属性值

	public void setTitle(String title) {
		Title = title;
	}
	public void setContent(String content) {
		Content = content;
	}
}
