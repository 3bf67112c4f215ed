/*
 * Wraps a string value in AbstractItem and reports item type 1, unlike GridItem's 0.
 */
package com.brarorio.app.classes;

public class ListItem extends AbstractItem {
    public ListItem(String val)
    {
        super(val);
    }
    @Override
    public int getType() {
        return 1;
    }
}
