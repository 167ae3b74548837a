package app.model2;

import java.util.ArrayList;

/**
 * The more-apps catalog: the entries the catalog service returned, kept for the whole process, and
 * the service's address.
 */
public class AppCatalog {
    /**
     * The catalog service that PlayStoreActivity POSTs to. It is a setting: a run or a test points
     * it at another server, such as the local one in stubs/.
     */
    public static String serviceUrl = "https://www.service.example/third_party_service/app_service.php";

    /**
     * Filled by PlayStoreResponseListener; null or empty until the first fetch succeeds.
     */
    public static ArrayList<MoreAppItem> apps;
}
