package app.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One uploaded recipe photo or video entry, and its text form. A user's entries are kept as a
 * list of maps; on a media item they travel as JSON strings, several of them joined with "#@@#".
 */
public class MediaDataCodec {
    /**
     * This must not occur inside an entry's JSON, or decode splits the entry itself.
     */
    private static final String SEPARATOR = "#@@#";

    private int id;
    private String mediaName;
    private int upVote;
    private int downVote;
    private int approveStatus;
    private long mediaTimestamp;
    /**
     * language and locale stay null in the short form and are then left out of the map.
     */
    private String language;
    private String locale;

    public MediaDataCodec(int id, String mediaName, int upVote, int downVote, int approveStatus, long mediaTimestamp) {
        this.id = id;
        this.mediaName = mediaName;
        this.upVote = upVote;
        this.downVote = downVote;
        this.approveStatus = approveStatus;
        this.mediaTimestamp = mediaTimestamp;
    }

    public MediaDataCodec(int id, String mediaName, int upVote, int downVote, int approveStatus, long mediaTimestamp, String language, String locale) {
        this(id, mediaName, upVote, downVote, approveStatus, mediaTimestamp);
        this.language = language;
        this.locale = locale;
    }

    /**
     * The name goes under "photoName" or "videoName", by kind.
     */
    public static Map toMap(MediaDataCodec media, boolean isPhoto) {
        Map response = new HashMap();
        response.put("id", media.id);
        // Only one of the two name keys is ever written; a reader must know the kind to find the
        // name.
        response.put(isPhoto ? "photoName" : "videoName", media.mediaName);
        response.put("upVote", media.upVote);
        response.put("downVote", media.downVote);
        response.put("approveStatus", media.approveStatus);
        // After decode the numbers come back as whatever type JSON parsing gives, which need not
        // match the type put in, so read them as Number.
        response.put("mediaTimestamp", media.mediaTimestamp);
        if (media.language != null) response.put("language", media.language);
        if (media.locale != null) response.put("locale", media.locale);
        return response;
    }

    public static String toDataString(MediaDataCodec media, boolean isPhoto) {
        return mapToString(toMap(media, isPhoto), isPhoto);
    }

    /**
     * The map already carries its kind in its name key, so isPhoto changes nothing here.
     */
    public static String mapToString(Map map, boolean isPhoto) {
        return new JSONObject(map).toString();
    }

    /**
     * Reads one entry back into a map. Of a joined string, the entry appended last is read. Text
     * that is not an entry gives an empty map.
     */
    public static Map decode(String data) {
        Map response = new HashMap();
        // null gives an empty map rather than throwing.
        if (data == null) return response;
        // The separator has no regex special characters, so split matches it literally. Trailing
        // empty pieces are dropped, so a trailing separator does not hide the last entry.
        String[] parts = data.split(SEPARATOR);
        try {
            // For '{"id":1}#@@#{"id":2}' the map holds id 2; earlier entries are ignored.
            JSONObject json = new JSONObject(parts[parts.length - 1]);
            for (Iterator it = json.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                response.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same as decode.
     */
    public static Map parse(String data) {
        return decode(data);
    }
}
