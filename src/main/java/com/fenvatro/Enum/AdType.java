package com.fenvatro.Enum;

/**
 * 类名: 广告类型
 */
public enum AdType {

	ThreeD("1", "首页3D"), TwoD("2", "平面图片"), RollWord("3", "滚动文字");

	private String code, label;

	AdType(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static AdType get(int code) {
		for (AdType type : AdType.values())
			if (type.key().equals(String.valueOf(code)))
				return type;
		return AdType.ThreeD;
	}

}
