/*
 * Stores searchgroup_name and searchgroup_type as plain strings; searchgroup_type is not an enum,
 * so its setter accepts any string, null included.
 */
package com.midero.emojibattle.bean;

public class SearchFor {
	String searchgroup_name;
	String searchgroup_type;
	public String getSearchgroup_name() {
		return searchgroup_name;
	}
	public void setSearchgroup_name(String searchgroup_name) {
		this.searchgroup_name = searchgroup_name;
	}
	public String getSearchgroup_type() {
		return searchgroup_type;
	}
	public void setSearchgroup_type(String searchgroup_type) {
		this.searchgroup_type = searchgroup_type;
	}
}
