/*
 * Request holding a mobile number and an SMS text built from a verification code.
 */
package org.selmetro.oa.entity.request;

public class AuthCodeRequest {

    private String mobile;
    private String content;

    public AuthCodeRequest(String mobile, String content) {
        this.mobile = mobile;
        // Both the constructor and setContent add the fixed notice prefix, so getContent returns
        // the full message rather than the bare code; passing getContent's result back to
        // setContent would add the prefix twice.
        this.content = "友情提示：您的验证码为：" + content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = "友情提示：您的验证码为：" + content;
    }

    @Override
    public String toString() {
        return "AuthCodeRequest{" +
                "mobile='" + mobile + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
