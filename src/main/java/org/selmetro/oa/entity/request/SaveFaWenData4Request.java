package org.selmetro.oa.entity.request;

/**
 * The circulation saves (SaveFaWenData4 and 5): the item's fields, the submitter's name and id and
 * the opinion text.
 */
public class SaveFaWenData4Request extends SaveFaWenData2Request {

    private String name;
    private String id;
    private String sayNeiRong;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSayNeiRong(String sayNeiRong) {
        this.sayNeiRong = sayNeiRong;
    }
}
