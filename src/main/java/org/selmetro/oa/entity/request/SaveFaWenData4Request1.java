package org.selmetro.oa.entity.request;

/**
 * SaveFaWenData4Request with the submitter's signature image.
 */
public class SaveFaWenData4Request1 extends SaveFaWenData4Request {

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
