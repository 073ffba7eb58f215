/*
 * Serializable record of one homework entry tied to a chapter, with every value, including the
 * flags and the deadline, kept as a String. CourseBean holds a list of these. Nothing here checks
 * the flags against the codes named in the field comments or parses the deadline.
 */
package com.talrinex.phone.domain;

import java.io.Serializable;

public class LastHomework implements Serializable{

	private String chapterId;
	private String chapterName;
	/**
	 * The codes are Strings, so test them with equals, for example "2".equals(completeFlag); the
	 * field is null if it was never set.
	 */
	private String completeFlag;//完成情况（0表示未完成，1表示已完成，2表示已批阅）
	private String remarkFlag;//是否有批注（0表示无批注）
	private String title;//作业标题
	private String submitDeadline;//作业截止时间

	public String getSubmitDeadline() {
		return submitDeadline;
	}

	public void setSubmitDeadline(String submitDeadline) {
		this.submitDeadline = submitDeadline;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemarkFlag() {
		return remarkFlag;
	}
	
	public void setRemarkFlag(String remarkFlag) {
		this.remarkFlag = remarkFlag;
	}
	
	public String getChapterName() {
		return chapterName;
	}
	
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	
	public String getChapterId() {
		return chapterId;
	}
	
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	
	public String getCompleteFlag() {
		return completeFlag;
	}
	
	public void setCompleteFlag(String completeFlag) {
		this.completeFlag = completeFlag;
	}
}
