package com.talrinex.phone.domain;

public class course4Item {
}
