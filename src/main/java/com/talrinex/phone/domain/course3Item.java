package com.talrinex.phone.domain;

public class course3Item {
}
