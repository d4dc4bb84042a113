/*
 * Turns a JSON string in the form yyyy-MM-dd'T'HH:mm:ss followed by a literal Z into a Date,
 * reading the time as UTC. Text that does not match the pattern is rethrown as a
 * JsonParseException.
 */
package vn.belretro.app360.sdk.scopedid.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's dates: ISO 8601 in UTC.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // SimpleDateFormat is not thread-safe, so a fresh one per call shares no state. Because
        // 'Z' is a literal, an offset such as +07:00, or fractional seconds before the Z, fails to
        // parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Without this the time would be read in the device's default zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
