/*
 * Pins the tables in ErrorCodeMapper that turn third-party auth and switch-login codes into SDK
 * codes. It also checks the pair of methods that pack a response's origin error codes into a
 * string and read them back. It runs under Robolectric directly, without AccountTestBase.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obladex.BaseBizResponse;
import obladex.ErrorCodeMapper;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeMapperTest {
    @Test
    public void thirdPartyCodesMapToSdkCodes() {
        // Each pair is an input and its expected output, and the assertion message names the input
        // so a failing row is easy to find. 42 is expected to map to -100199, the same value as
        // 12.
        int[][] auth = {{-1001, -100103}, {-1004, -100103}, {-1011, -100127}, {-12, -100198}, {1, -100171},
                {11, -100181}, {12, -100199}, {13, -100182}, {17, -100186}, {1902, -100113}, {42, -100199}};
        for (int[] c : auth) {
            assertEquals("auth " + c[0], c[1], ErrorCodeMapper.getAuthLoginErrorGCode(c[0]));
        }
        // In the switch table, -1001 is expected to map to -100099, the same value as 12.
        int[][] sw = {{-1005, -100098}, {1, -100071}, {12, -100099}, {13, -100082}, {999, -100087}, {-1001, -100099}};
        for (int[] c : sw) {
            assertEquals("switch " + c[0], c[1], ErrorCodeMapper.getSwitchLoginErrorGCode(c[0]));
        }
    }

    @Test
    public void originCodesSurviveTheRoundTrip() {
        BaseBizResponse response = new BaseBizResponse(false, 0);
        response.error = 7;
        response.errorMsg = "denied";
        response.mDetailErrorCode = -100030;
        ErrorCodeMapper.OriginErrorCodes codes = ErrorCodeMapper.splitOriginErrorCodes(ErrorCodeMapper.combineOriginErrorCodes(response));
        // The fourth field reads back empty because the response sets nothing for it.
        assertEquals(new ErrorCodeMapper.OriginErrorCodes(7, "denied", -100030, ""), codes);
        // A null response still gives a string, and that string reads back equal to a
        // default-built OriginErrorCodes.
        assertEquals(new ErrorCodeMapper.OriginErrorCodes(), ErrorCodeMapper.splitOriginErrorCodes(ErrorCodeMapper.combineOriginErrorCodes(null)));
        // JSON without the error field yields Integer.MIN_VALUE from getError rather than 0.
        assertEquals(Integer.MIN_VALUE, ErrorCodeMapper.splitOriginErrorCodes("{\"errorMsg\":\"x\"}").getError());
    }
}
