/*
 * Immutable menu entry, built by MenuSetting.getItems from one item of a menu's JSON. getLabel and
 * getIconUrl are aliases that return the same title and icon fields.
 */
package com.valreria.setting.model2;

/**
 * One entry of a drawer or floating menu: its title, icon, the action type MenuRouter dispatches
 * on, that action's value and an extra text (the share message of type 8). Type 0 is a separator.
 */
public class FabItem {
    /**
     * Title and type are required in the JSON; icon, value and extra default to empty text when
     * missing.
     */
    private String title;
    private String icon;
    private int type;
    private String value;
    private String extra;

    public FabItem(String title, String icon, int type, String value, String extra) {
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same as getTitle, the label of a floating button.
     */
    public String getLabel() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Same as getIcon.
     */
    public String getIconUrl() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
