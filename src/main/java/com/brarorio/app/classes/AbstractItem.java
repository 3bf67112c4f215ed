package com.brarorio.app.classes;

/**
 * An item holding a text value, whose kind is told by its type code.
 */
public abstract class AbstractItem {

    protected String value;

    public AbstractItem(String value) {
        this.value = value;
    }

    /**
     * Each subclass returns its own code, which tells the kinds apart.
     */
    public abstract int getType();
}
