/*
 * Adds nothing to BaseResponse, so it exposes only status and msg.
 */
package com.talrinex.phone.api.response;

public class HomeInterestDataResponse extends BaseResponse {
}
