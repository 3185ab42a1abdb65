package org.selmetro.oa.entity.request;

/**
 * The single-person step's save: SaveFaWenData2Request's fields, the next person's name and the
 * submitter's name and id.
 */
public class SaveFaWenData1Request extends SaveFaWenData2Request {

    private String nextUserList;
    private String name;
    private String id;

    public void setNextUserList(String nextUserList) {
        this.nextUserList = nextUserList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
