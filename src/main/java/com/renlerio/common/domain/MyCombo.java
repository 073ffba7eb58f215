package com.renlerio.common.domain;

public class MyCombo {
}
