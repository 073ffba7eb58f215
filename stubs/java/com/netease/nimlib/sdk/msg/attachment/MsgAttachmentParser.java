// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns the JSON of a custom attachment back into an attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
