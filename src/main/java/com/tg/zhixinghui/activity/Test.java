/*
 * Empty class whose main method does nothing when run.
 */
package com.tg.zhixinghui.activity;

public class Test {
	public static void main(String[] args) {
	}
}
