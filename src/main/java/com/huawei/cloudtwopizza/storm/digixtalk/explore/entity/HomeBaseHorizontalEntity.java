/*
 * Holds one item of a horizontal list: author, cover, text fields, duration and ids. Getters and
 * setters have no checks, so unset fields read as null or 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

/**
 * 首页横向列表条目
 *
 */
public class HomeBaseHorizontalEntity {
	private SpeecherEntity author;
	private String cover;
	private String description;
	private int duration;
	/**
	 * Typed as Object, so any value can be stored and callers must cast it themselves.
	 */
	private Object hls;
	private int id;
	/**
	 * Kept apart from id; nothing in this class derives one from the other.
	 */
	private int speechId;
	private String title;
	
	public SpeecherEntity getAuthor() {
		return author;
	}
	public String getCover() {
		return cover;
	}
	public String getDescription() {
		return description;
	}
	public int getDuration() {
		return duration;
	}
	public Object getHls() {
		return hls;
	}
	public int getId() {
		return id;
	}
	public int getSpeechId() {
		return speechId;
	}
	public String getTitle() {
		return title;
	}
	public void setAuthor(SpeecherEntity author) {
		this.author = author;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setHls(Object hls) {
		this.hls = hls;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSpeechId(int speechId) {
		this.speechId = speechId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
