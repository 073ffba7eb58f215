package com.talrinex.phone.im.element.attachbean;

public class InviteAttachBean {
}
