package com.zchu.labelselection;

/**
 * Stand-in for LabelSelection's Label (com.zchu.labelselection): a selectable label, an id and a
 * name; the no-arg constructor and setters let fastjson read saved lists back.
 */
public class Label {

    private long id;
    private String name;

    public Label() {
    }

    public Label(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Label(int id, String name) {
        this((long) id, name);
    }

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
}
