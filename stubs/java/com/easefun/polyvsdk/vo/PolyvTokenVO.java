// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

import org.json.JSONObject;

/** A play token answer: {"code":200,"data":{"token":"..."}}. */
public class PolyvTokenVO {
    private TokenDataVO tokenDataVO;
    private String tokenHost;

    public static class TokenDataVO {
        private final String token;

        TokenDataVO(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public static PolyvTokenVO formatJSONObject(JSONObject jsonObject) {
        PolyvTokenVO vo = new PolyvTokenVO();
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            vo.tokenDataVO = new TokenDataVO(data.optString("token", ""));
        }
        return vo;
    }

    public TokenDataVO getTokenDataVO() {
        return tokenDataVO;
    }

    public void setTokenHost(String tokenHost) {
        this.tokenHost = tokenHost;
    }

    @Override
    public String toString() {
        return "PolyvTokenVO{token=" + (tokenDataVO == null ? null : tokenDataVO.token) + ", tokenHost=" + tokenHost + "}";
    }
}
