/*
 * Request holding a user name and an SMS text built from a code; the mobile accessors map onto the
 * userName field.
 */
package org.selmetro.oa.entity.request;

public class GetFaMaRequest {

    private String userName;
    private String content;

    /**
     * The mobile argument is stored as userName, and content gets the same notice prefix as in
     * AuthCodeRequest, which setContent also adds.
     */
    public GetFaMaRequest(String mobile, String content) {
        this.userName = mobile;
        this.content = "友情提示：您的验证码为：" + content;
    }

    public String getMobile() {
        return userName;
    }

    public void setMobile(String mobile) {
        this.userName = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = "友情提示：您的验证码为：" + content;
    }
}
