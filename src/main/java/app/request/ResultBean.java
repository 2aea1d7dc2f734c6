/*
 * Carries a numeric code and a message. The no-argument constructor, used by ErrorMapper and by
 * Gson, leaves them as 0 and null.
 */
package app.request;

public final class ResultBean {
    public int retCode;

    public String retMsg;

    public ResultBean() {
    }

    public ResultBean(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "ResultBean(retCode=" + this.retCode + ", retMsg=" + this.retMsg + ')';
    }
}
