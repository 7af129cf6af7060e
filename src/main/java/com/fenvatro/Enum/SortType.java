package com.fenvatro.Enum;

/**
 * 类名: 排序类型
 * 
 */
public enum SortType {
	ASC("asc", "正排序"), DESC("desc", "倒排序");

	private String code, label;

	SortType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static SortType get(String code) {
		for (SortType type : SortType.values())
			if (type.key().equals(code))
				return type;
		return SortType.ASC;
	}
}
