/*
 * Holds LoginInfoEntity values keyed by Integer and prints them, together with the inherited
 * status fields, in toString.
 */
package obladex;

import java.util.Map;

public final class LoginInfoResponse extends PassportBaseResponse {
    public Map<Integer, LoginInfoEntity> loginInfoEntityMap;

    public LoginInfoResponse(boolean success, int error) {
        super(success, error);
    }

    /**
     * Prints the fields in a fixed order, and a null map appears as null. For example, with no
     * map, success false, error 5 and errorMsg x the output is
     * LoginInfoResponse{loginInfoEntityMap=null, success=false, error=5, errorMsg='x'}.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LoginInfoResponse{loginInfoEntityMap=");
        stringBuilder.append(loginInfoEntityMap);
        stringBuilder.append(", success=");
        stringBuilder.append(success);
        stringBuilder.append(", error=");
        stringBuilder.append(error);
        stringBuilder.append(", errorMsg=\'");
        stringBuilder.append(errorMsg);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
