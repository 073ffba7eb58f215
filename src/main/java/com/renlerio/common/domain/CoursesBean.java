package com.renlerio.common.domain;

/**
 * A course of a combo; it has the fields of Course.
 */
public class CoursesBean extends Course {
}
