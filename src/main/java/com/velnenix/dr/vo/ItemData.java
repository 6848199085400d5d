/*
 * Holds an item's key and selection flag; isInventoryItem always starts false.
 */
package com.velnenix.dr.vo;

public class ItemData {

    public int key;
    public boolean isInventoryItem;
    public boolean isSelected;

    public ItemData(int key, boolean isSelected) {
        this.key = key;
        this.isSelected = isSelected;
        this.isInventoryItem = false;
    }

}
