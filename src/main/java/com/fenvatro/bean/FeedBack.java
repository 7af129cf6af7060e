package com.fenvatro.bean;

//留言信息
public class FeedBack {
	private int Id;
	private String UserName;//留言人
	private String Title;//留言标题
	private String Content;//留言内容
	private String AddTime;//留言时间
	private String ReplyContent;//回复内容
	private String ReplyTime;//回复时间

	public void setId(int id) {
		Id = id;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}
}
