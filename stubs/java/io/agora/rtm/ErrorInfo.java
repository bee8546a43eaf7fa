// Stand-in for io.agora.rtm.ErrorInfo: the messaging service is not rebuilt; this is an in-process stand-in (see RtmClient).
package io.agora.rtm;

/**
 * Lacks Agora's getErrorCode and getErrorDescription, so the code and description show only
 * through toString.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorDescription='" + errorDescription + "'}";
    }
}
