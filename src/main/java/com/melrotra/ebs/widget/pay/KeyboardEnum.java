/*
 * A key's ActionEnum decides what pressing it does and its value is the text it carries, so key
 * handlers branch on getType rather than on single constants; point is an add key, so a consumer
 * taking every add key also gets decimal points.
 */
package com.melrotra.ebs.widget.pay;

/**
 * @Description: 数字键盘的按键：数字键和小数点键输入其值，删除键删去最后一位，确定键提交
 */
public enum KeyboardEnum {
	one(ActionEnum.add, "1"),
	two(ActionEnum.add, "2"),
	three(ActionEnum.add, "3"),
	four(ActionEnum.add, "4"),
	five(ActionEnum.add, "5"),
	sex(ActionEnum.add, "6"),
	seven(ActionEnum.add, "7"),
	eight(ActionEnum.add, "8"),
	nine(ActionEnum.add, "9"),
	zero(ActionEnum.add, "0"),
	point(ActionEnum.add, "."),
	del(ActionEnum.delete, "del"),
	sure(ActionEnum.sure, "sure");

	/**
	 * 按键的动作
	 */
	public enum ActionEnum {
		/** 输入一个字符 */
		add,
		/** 删除最后一个字符 */
		delete,
		/** 确定 */
		sure
	}

	private final ActionEnum type;
	private final String value;

	KeyboardEnum(ActionEnum type, String value) {
		this.type = type;
		this.value = value;
	}

	public ActionEnum getType() {
		return type;
	}

	/**
	 * @return 输入类按键输入的字符；删除、确定键为其名称
	 */
	public String getValue() {
		return value;
	}
}
