/*
 * Plain Serializable value holder with an int vedioId, a name, an int time and three String
 * fields. CourseBean keeps a list of these in auditionsVideoList, so this class must stay
 * Serializable for a CourseBean to serialize. Each getter returns its field as last set; an unset
 * int reads 0 and an unset String reads null.
 */
package com.talrinex.phone.domain;

import java.io.Serializable;

public class AuditionsVideo implements Serializable{

	private int vedioId;
	private String vedioName;
	private int time;
	private String auditions;
	private String videoDf;
	private String chapterId;
	
	public int getVedioId() {
		return vedioId;
	}
	public void setVedioId(int vedioId) {
		this.vedioId = vedioId;
	}
	public String getVedioName() {
		return vedioName;
	}
	public void setVedioName(String vedioName) {
		this.vedioName = vedioName;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public String getAuditions() {
		return auditions;
	}
	public void setAuditions(String auditions) {
		this.auditions = auditions;
	}
	public String getVideoDf() {
		return videoDf;
	}
	public void setVideoDf(String videoDf) {
		this.videoDf = videoDf;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public String getChapterId() {
		return chapterId;
	}
}
