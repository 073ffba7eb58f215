package com.talrinex.phone.polyv.bean;

public class DownLoadChapter {
}
