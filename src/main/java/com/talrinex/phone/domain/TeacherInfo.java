package com.talrinex.phone.domain;

public class TeacherInfo {
}
