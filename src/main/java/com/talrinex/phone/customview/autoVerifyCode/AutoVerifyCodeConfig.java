package com.talrinex.phone.customview.autoVerifyCode;

/**
 * What an SMS verification code looks like: the number of digits, how the message body starts
 * and a word it contains.
 */
public class AutoVerifyCodeConfig {

    int codeLength;
    String smsBodyStartWith;
    String smsBodyContains;

    private AutoVerifyCodeConfig(Builder builder) {
        codeLength = builder.codeLength;
        smsBodyStartWith = builder.smsBodyStartWith;
        smsBodyContains = builder.smsBodyContains;
    }

    public static class Builder {
        private int codeLength = 4;
        private String smsBodyStartWith = "";
        private String smsBodyContains = "";

        public Builder codeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        /**
         * The sender's code type id; the codes are numeric whatever the type, so matching does
         * not depend on it.
         */
        public Builder smsCodeType(int smsCodeType) {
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
