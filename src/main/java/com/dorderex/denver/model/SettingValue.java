package com.dorderex.denver.model;

/** A camera setting's value as the settings list shows it. */
public class SettingValue {

	public String name;

	public SettingValue(String name) {
		this.name = name;
	}
}
