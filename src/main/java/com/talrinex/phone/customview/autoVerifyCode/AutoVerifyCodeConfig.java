package com.talrinex.phone.customview.autoVerifyCode;

/**
 * What an SMS verification code looks like: its length, the characters it may hold (smsCodeType
 * bits: 0x1 digits, 0x10 lower-case letters, 0x100 upper-case letters) and how the message body
 * starts and what it contains.
 */
public class AutoVerifyCodeConfig {

    public static final int TYPE_NUMBER = 0x1;
    public static final int TYPE_LOWER_LETTER = 0x10;
    public static final int TYPE_UPPER_LETTER = 0x100;

    int codeLength;
    int smsCodeType;
    String smsBodyStartWith;
    String smsBodyContains;

    private AutoVerifyCodeConfig(Builder builder) {
        codeLength = builder.codeLength;
        smsCodeType = builder.smsCodeType;
        smsBodyStartWith = builder.smsBodyStartWith;
        smsBodyContains = builder.smsBodyContains;
    }

    public static class Builder {
        private int codeLength = 4;
        private int smsCodeType = TYPE_NUMBER;
        private String smsBodyStartWith = "";
        private String smsBodyContains = "";

        public Builder codeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        public Builder smsCodeType(int smsCodeType) {
            this.smsCodeType = smsCodeType;
            return this;
        }

        public Builder smsBodyStartWith(String smsBodyStartWith) {
            this.smsBodyStartWith = smsBodyStartWith;
            return this;
        }

        public Builder smsBodyContains(String smsBodyContains) {
            this.smsBodyContains = smsBodyContains;
            return this;
        }

        public AutoVerifyCodeConfig build() {
            return new AutoVerifyCodeConfig(this);
        }
    }
}
