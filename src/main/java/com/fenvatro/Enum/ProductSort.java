package com.fenvatro.Enum;

public enum ProductSort {

	SalesVolume("1", "销量"), Price("2", "价格"), OnTime("3", "上架时间");

	private String code, label;

	ProductSort(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static ProductSort get(int code) {
		for (ProductSort type : ProductSort.values())
			if (type.key().equals(String.valueOf(code)))
				return type;
		return ProductSort.SalesVolume;
	}

}
