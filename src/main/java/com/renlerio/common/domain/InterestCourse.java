/*
 * Pairs a category id and name with the list of Course objects under it. The list setter stores
 * the given reference, so the caller and this object share one list.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户感兴趣的变成分类
 *
 */
public class InterestCourse implements Serializable{
	private String cateId;//选题id 
	private String cateName;
	private List<Course> myCourseInfo;
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public List<Course> getMyCourseInfo() {
		return myCourseInfo;
	}
	public void setMyCourseInfo(List<Course> myCourseInfo) {
		this.myCourseInfo = myCourseInfo;
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
}
