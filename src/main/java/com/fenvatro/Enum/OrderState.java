package com.fenvatro.Enum;

/**
 * 类名: 订单状态枚举
 */
public enum OrderState {

	State01("-7", "已退货"), State02("-6", "申请退货"), State03("-4", "已退款"), State04("-3", "用户申请退款"), State05("-2", "管理员取消"), State06("-1",
			"用户取消"), State07("0", "等待付款"), State08("1", "等待确认收款"), State09("2", "等待发货"), State10("3", "已发货"), State11("4", "已收货"), State12(
			"5", "已完成");

	private String code, label;

	private OrderState(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String key() {
		return code;
	}

	public String value() {
		return label;
	}

	public static OrderState get(String code) {
		for (OrderState state : OrderState.values())
			if (state.key().equals(code))
				return state;
		return OrderState.State12;
	}

}
