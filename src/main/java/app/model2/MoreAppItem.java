/*
 * One app entry filled from the catalog JSON; any field absent there stays null.
 */
package app.model2;

public class MoreAppItem {
    public String title;
    public String description;
    public String link;
    public String id;
    public String imageUrl;
}
