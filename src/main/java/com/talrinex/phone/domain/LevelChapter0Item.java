package com.talrinex.phone.domain;

public class LevelChapter0Item {
}
