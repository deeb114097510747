/*
 * Holds a category's string id and its title; the grid and the drawer trim the title before they
 * use it.
 */
package com.selteria.bangla.items;

/**
 * One row of the categories table.
 */
public class CategoryItem {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
