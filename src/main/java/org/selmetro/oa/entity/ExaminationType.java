package org.selmetro.oa.entity;

/**
 * One approval type of the home popup: its title, type code and pending count.
 */
public class ExaminationType {

    private String name;
    private String type;
    private int count;

    public ExaminationType(String name, String type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
