package com.talrinex.phone.ui;

public class SearchBean {
}
