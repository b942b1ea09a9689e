package com.dorderex.denver.entity;

import java.io.Serializable;

/** A file on the camera's card, as the file lists show it. */
public class MediaFile implements Serializable {

	private String name;
	private String url;
	private String path;
	private String thumb;
	/** What the list shows under the name (size and time). */
	private String title;
	/** What the list screen fetched about the file (its thumbnail), null until then. */
	private transient Object thumbnail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	/** The name's extension, e.g. "MP4" ("" without one). */
	public String getExtension() {
		return name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Object getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Object thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public String toString() {
		return name + " " + url;
	}
}
