/*
 * Serializable only when the Map it holds is; setMap keeps the given map by reference.
 */
package com.sellerio.buyuser.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map through a Bundle.
 */
public class SerializableMap implements Serializable {
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
