package com.fenvatro.Enum;

/**
 * 类名: 商品类型
 * 
 */
public enum ProductType {
	Default("1", "普通"), TeamBuying("4", "团购"), Gift("3", "赠品"), Second("2", "秒杀"), All("0", "type"), Scope("5", "积分");

	private String code, label;

	ProductType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static ProductType get(int code) {
		for (ProductType type : ProductType.values())
			if (type.key().equals(String.valueOf(code)))
				return type;
		return ProductType.Default;
	}
}
