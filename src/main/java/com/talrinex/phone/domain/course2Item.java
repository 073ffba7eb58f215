package com.talrinex.phone.domain;

public class course2Item {
}
