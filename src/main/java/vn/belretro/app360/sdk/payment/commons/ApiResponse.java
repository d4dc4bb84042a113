package vn.belretro.app360.sdk.payment.commons;

/**
 * HTTP status code and body of a payment API reply.
 */
public class ApiResponse {
    private int statusCode;
    private String text;

    public ApiResponse(int statusCode, String text) {
        this.statusCode = statusCode;
        this.text = text;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getText() {
        return text;
    }
}
