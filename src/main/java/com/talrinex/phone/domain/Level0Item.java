package com.talrinex.phone.domain;

public class Level0Item {
}
