package com.talrinex.phone.api.module;

public class ChapterInfoItem {
}
