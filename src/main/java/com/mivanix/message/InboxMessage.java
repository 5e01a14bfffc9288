/*
 * Plain data holder for one inbox row. Several fields have two names: setBody and setContent,
 * setKind and setType, setTime and setReceiveTime, setValue and setMetaData, and
 * getStatus/setStatus with getSeen/setSeen each share one field, so whichever setter runs last
 * wins. Only getDate derives a value.
 */
package com.mivanix.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One push message kept in the inbox table: title, text, kind of link ("PRD", "LINK", ...) with
 * its value, when it arrived and whether it was read (1) or not (0).
 */
public class InboxMessage {
    private int id;
    private String title;
    private String content;
    private String type;
    /**
     * Milliseconds since the epoch, as java.util.Date expects in getDate.
     */
    private long receiveTime;
    /**
     * 0 for unread and 1 for read; ItemClickListener sets it through setStatus.
     */
    private int seen;
    private String metaData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same as setContent.
     */
    public void setBody(String body) {
        this.content = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same as setType.
     */
    public void setKind(String kind) {
        this.type = kind;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Same as setReceiveTime, in milliseconds.
     */
    public void setTime(long time) {
        this.receiveTime = time;
    }

    /**
     * The receive time as "yyyy/MM/dd HH:mm".
     */
    public String getDate() {
        // Formatted in the device's default time zone, with Locale.US so the digits stay ASCII; a
        // new formatter is built on each call, since SimpleDateFormat keeps mutable state. For
        // example, 0 reads 1970/01/01 00:00 in UTC.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date(receiveTime));
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    /**
     * Same as getSeen: 1 once the message was opened.
     */
    public int getStatus() {
        return seen;
    }

    public void setStatus(int status) {
        this.seen = status;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    /**
     * Same as setMetaData: the product id or link the message opens.
     */
    public void setValue(String value) {
        this.metaData = value;
    }
}
