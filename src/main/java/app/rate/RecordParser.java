package app.rate;

public class RecordParser {
    public String number;
    public String name;

    /**
     * Splits the part of the record before the first ",1" (the whole record when it has none) at
     * commas: the first value is the name, the second the number. Returns null for short input.
     */
    public RecordParser parseRecord(String detailString) {
        // Records of ten characters or fewer return null before any splitting.
        if (detailString.length() <= 10) {
            return null;
        }
        RecordParser detail = new RecordParser();
        // Only text before the first ",1" is split. Example: "Ann Lee,5550100,1,x" gives name "Ann
        // Lee" and number "5550100".
        int end = detailString.indexOf(",1");
        String[] values = detailString.substring(0, end < 0 ? detailString.length() : end).split(",");
        if (values == null || values.length <= 0) {
            detail.name = "Unknown";
        } else {
            detail.name = values[0];
        }
        if (values.length > 1 && values != null) {
            detail.number = values[1];
            return detail;
        }
        detail.number = "Unknown";
        return detail;
    }
}
