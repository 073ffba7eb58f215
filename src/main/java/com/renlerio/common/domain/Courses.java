package com.renlerio.common.domain;

public class Courses {
}
