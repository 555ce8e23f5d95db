/*
 * An entry with a numeric id, a name and a sortLetters string, all plain get and set properties.
 */
package com.melrotra.ebs.base;

public class SortBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String sortLetters;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
