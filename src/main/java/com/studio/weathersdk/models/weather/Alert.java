/*
 * Carries one alert row: a nullable id, the weather entity id that AlertDao filters on, three
 * optional strings, and the long values time and expires. AlertDao stores and loads it. Its
 * Parcelable methods let it travel in a Parcel, where writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order.
 */
package com.studio.weathersdk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

/** Entity mapped to table "ALERT". */
public class Alert implements Parcelable {

    /**
     * Stays null for a new alert until AlertDao's insert writes back the row id, unless it is set
     * by hand.
     */
    private Long id;
    /**
     * Primitive, so it is never null and defaults to 0. AlertDao's relationship query matches
     * alerts on this value.
     */
    private long weatherEntityId;
    private String title;
    private String description;
    private String uri;
    private long time;
    private long expires;

    public Alert() {
    }

    public Alert(Long id, long weatherEntityId, String title, String description, String uri, long time, long expires) {
        this.id = id;
        this.weatherEntityId = weatherEntityId;
        this.title = title;
        this.description = description;
        this.uri = uri;
        this.time = time;
        this.expires = expires;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getWeatherEntityId() { return weatherEntityId; }
    public void setWeatherEntityId(long weatherEntityId) { this.weatherEntityId = weatherEntityId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getExpires() { return expires; }
    public void setExpires(long expires) { this.expires = expires; }

    /**
     * Reads fields in the order writeToParcel writes them. The leading byte says whether an id
     * follows: 0 means null and no long is read, as in a parcel written for an unsaved alert.
     */
    protected Alert(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        weatherEntityId = in.readLong();
        title = in.readString();
        description = in.readString();
        uri = in.readString();
        time = in.readLong();
        expires = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence flag comes before the id because a long cannot carry null. For id 42 this
        // writes byte 1 and then 42; for null it writes only byte 0.
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) dest.writeLong(id);
        dest.writeLong(weatherEntityId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(uri);
        dest.writeLong(time);
        dest.writeLong(expires);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
