package com.fenvatro.bean;

/**
 * 行业资讯
 */
public class IndustryBean {

	/** 资讯id */
	private String id;
	/** 标题 */
	private String title;
	/** 时间 */
	private String datetime;
	/** 图片 */
	private String pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
