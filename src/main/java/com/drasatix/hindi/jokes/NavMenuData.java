package com.drasatix.hindi.jokes;

import java.util.ArrayList;

import xplo.app.models.FragBundle;
import xplo.app.utils.ResUtils;

/**
 * The tabs of the favourites and quotes sections.
 */
public class NavMenuData {

    /**
     * One tab per table of the bundled database; each lists that table's bookmarked rows.
     */
    public static ArrayList<FragBundle> getFragBundle() {
        ArrayList<FragBundle> al = new ArrayList<>();
        al.add(new FragBundle("चुटकुले", ResUtils.DB_NAME1, "jokes", null, null));
        al.add(new FragBundle("विचार", ResUtils.DB_NAME1, "quotes", null, null));
        return al;
    }

    /**
     * One tab per grouping of the quotes table, each a grid of that column's distinct values.
     */
    public static ArrayList<FragBundle> getFragBundleQuotes() {
        ArrayList<FragBundle> al = new ArrayList<>();
        al.add(new FragBundle("विषय", ResUtils.DB_NAME1, "quotes", "category", null));
        al.add(new FragBundle("लेखक", ResUtils.DB_NAME1, "quotes", "author", null));
        return al;
    }
}
