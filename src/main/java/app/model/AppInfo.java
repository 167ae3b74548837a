/*
 * Plain serializable holder for an app's category, description, icon URL and name, filled from the
 * constructor's arguments into public fields.
 */
package app.model;

import java.io.Serializable;

public class AppInfo implements Serializable
{

    public String iconUrl = null;
    public String name = null;

    public String description = null;
    public String category = null;


    public AppInfo(String date, String category, String description, String iconUrl, String name )
    {
        super();

        this.category = category;
        this.description = description;
        this.iconUrl = iconUrl;
        this.name = name;

    }

}
