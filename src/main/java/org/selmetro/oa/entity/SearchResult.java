package org.selmetro.oa.entity;

/**
 * A search from SearchActivity: type 1 title, 2 promoter, 3 time; content is the text looked for.
 */
public class SearchResult {

    private int type;
    private String content;

    public SearchResult(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SearchResult{type=" + type + ", content='" + content + "'}";
    }
}
