/*
 * Models an item with an id, name, tags and categories, and is Serializable so it can travel
 * inside an Element. Only id, name and tags carry @Expose, so categories is set locally when Gson
 * requires @Expose.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Item implements Serializable {
    @Expose
    private String id;
    @Expose
    private String name;
    private CategoryElement categories;
    @Expose
    private TagsElement tags;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the same tags field as getTags; either name works.
     */
    public TagsElement getTagsElement() {
        return tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TagsElement getTags() {
        return tags;
    }

    public void setTags(TagsElement tags) {
        this.tags = tags;
    }

    public CategoryElement getCategories() {
        return categories;
    }

    public void setCategories(CategoryElement categories) {
        this.categories = categories;
    }
}
