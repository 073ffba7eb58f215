package com.talrinex.phone.api.response;

public class RiLiCourseReponse extends BaseResponse {
}
