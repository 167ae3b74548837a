/*
 * Data for one row; SimListAdapter reads only iconRes and name.
 */
package app.sim.list;

public class SimItem {
    public int iconRes;
    public String name;
    public String[] details;
    public SimItem next;
}
