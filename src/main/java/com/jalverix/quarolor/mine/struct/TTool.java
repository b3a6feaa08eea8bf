package com.jalverix.quarolor.mine.struct;

/**
 * One entry of the "my tools" list: its name and icon.
 */
public class TTool {
    public final String name;
    public final int icon;

    public TTool(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
