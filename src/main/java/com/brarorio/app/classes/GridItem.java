/*
 * Wraps a string value in AbstractItem and reports item type 0, unlike ListItem's 1.
 */
package com.brarorio.app.classes;

public class GridItem extends AbstractItem{
    public GridItem(String val)
    {
        super(val);
    }
    @Override
    public int getType() {
        return 0;
    }
}
