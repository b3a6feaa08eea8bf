package app.face.result;

/**
 * A failed check of the number-reading screen as the retry dialog reports it when the user gives
 * up: error domain, code, description and reason.
 */
public class VerifyErrorInfo {
    public final FaceReadFragment fragment;
    public final String domain;
    public final String code;
    public final String desc;
    public final String reason;

    public VerifyErrorInfo(FaceReadFragment fragment, String domain, String code, String desc, String reason) {
        this.fragment = fragment;
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }
}
