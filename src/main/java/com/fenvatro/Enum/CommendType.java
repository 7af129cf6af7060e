package com.fenvatro.Enum;

/**
 * 类名: 商品推荐类型
 */
public enum CommendType {

	New("1", "新品推荐"), Boutique("2", "精品排行"), Preferential("3", "最新优惠");

	private String code, label;

	CommendType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static CommendType get(int code) {
		for (CommendType type : CommendType.values())
			if (type.key().equals(String.valueOf(code)))
				return type;
		return CommendType.Boutique;
	}

}
