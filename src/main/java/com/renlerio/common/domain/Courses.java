package com.renlerio.common.domain;

import com.talrinex.phone.domain.CourseBean;

/**
 * Course list entry; it has the fields of the course bean.
 */
public class Courses extends CourseBean {
}
