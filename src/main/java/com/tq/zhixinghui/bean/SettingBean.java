/*
 * Carries three tip settings (sound, shake, auto) as strings. Each setting has a public key
 * constant whose text is exactly the field name.
 */
package com.tq.zhixinghui.bean;

/**
 * 提示设置信息bean
 */
public class SettingBean {

	public static final String tip_soundc = "tip_sound";
	public static final String tip_shakec = "tip_shake";
	public static final String tip_autoc = "tip_auto";

	/**
	 * Each field starts as its key text, so an unset getter returns "tip_sound", not null.
	 */
	private String tip_sound = tip_soundc;
	
	private String tip_shake = tip_shakec;
	
	private String tip_auto = tip_autoc;

	public String getTip_sound() {
		return tip_sound;
	}

	public void setTip_sound(String tip_sound) {
		this.tip_sound = tip_sound;
	}

	public String getTip_shake() {
		return tip_shake;
	}

	public void setTip_shake(String tip_shake) {
		this.tip_shake = tip_shake;
	}

	public String getTip_auto() {
		return tip_auto;
	}

	public void setTip_auto(String tip_auto) {
		this.tip_auto = tip_auto;
	}
	
	
	
}
