/*
 * A list of themes as one content server response carries them.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import java.util.List;

public class ThemeList {
    public List<Theme> themeList;
}
