/*
 * Copies every key of one JSONObject into another and replaces each Date value with a string from
 * DateFormats.getDateTimeFormat(). This applies to Dates at the top level and to Dates directly
 * inside an array.
 */
package app.util;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON의 Date 타입을 핸들링하기 위한 Formatter
 */
public class JsonDateConverter {

    public static void copyWithFormattedDates(JSONObject src, JSONObject dest) throws JSONException {
        Iterator<String> keyIt = src.keys();

        while(keyIt.hasNext()) {
            String key = keyIt.next();
            Object value = src.get(key);

            // Example: {"t": someDate, "a": [someDate, 3]} becomes {"t": formatted, "a":
            // [formatted, 3]}; a Date inside an inner JSONObject or a second-level array is copied
            // unformatted.
            if (value instanceof Date) {
                String formattedDate = DateFormats.getDateTimeFormat().format((Date)value);
                dest.put(key, formattedDate);
            }
            else if (value instanceof JSONArray) {
                JSONArray formattedArray = new JSONArray();
                JSONArray origArray = (JSONArray)value;
                for (int i = 0; i < origArray.length(); i++) {
                    Object arrayItem = origArray.get(i);
                    if (arrayItem instanceof Date)
                        formattedArray.put(DateFormats.getDateTimeFormat().format((Date)arrayItem));
                    else
                        formattedArray.put(arrayItem);
                }
                dest.put(key, formattedArray);
            }
            else {
                // put overwrites any key of the same name already in dest.
                dest.put(key, value);
            }
        }
    }

}
