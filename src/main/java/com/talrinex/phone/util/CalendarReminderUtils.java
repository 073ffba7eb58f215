/*
 * Puts class reminders into the device calendar through the CalendarContract provider and clears
 * them again. Both public methods go through calendarId, which finds the app's calendar by display
 * name. Adding creates that calendar on first use, while deleting never creates one. Adding
 * inserts the event first and then a reminder row tied to the new event's id, so no reminder is
 * written when the event insert fails.
 */
package com.talrinex.phone.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/**
 * Class reminders in the phone's calendar. They go into a local calendar of the app named
 * "示例学院-上课提醒", which deleteCalendarEvent empties by that name; each event alerts
 * {@link #REMIND_MINUTES} minutes before it starts.
 */
public class CalendarReminderUtils {

    /**
     * The calendar is looked up by this display name, so deleteCalendarEvent reaches these events
     * only when it is given the same name.
     */
    private static final String CALENDAR_NAME = "示例学院-上课提醒";
    /**
     * Stored as Reminders.MINUTES, the alert's lead time: an event starting at 08:00 alerts at
     * 07:50.
     */
    private static final int REMIND_MINUTES = 10;

    /** The id of the calendar with this name, made when missing and create is set; -1 when none. */
    private static long calendarId(Context context, String name, boolean create) {
        ContentResolver resolver = context.getContentResolver();
        // Only the first matching row is used if several calendars share the display name. A null
        // cursor falls through to the create-or-fail path.
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.CALENDAR_DISPLAY_NAME + "=?", new String[]{name}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on this path too.
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (!create) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, name);
        values.put(Calendars.ACCOUNT_NAME, name);
        // A local account type keeps the calendar on the device, with no sync account behind it.
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.OWNER_ACCOUNT, name);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts calendar inserts only from a sync adapter, so the URI claims that
        // role and names the same account as the values.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // -1 is the shared "no calendar" value that both callers test for.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** Adds an event from start to end (ms) with an alert before it. */
    public static void addCalendarEvent(Context context, String title, String description, long start, long end) {
        long calendarId = calendarId(context, CALENDAR_NAME, true);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.HAS_ALARM, 1);
        // The provider requires a time zone on events that are not all-day. Start and end stay
        // absolute milliseconds.
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        ContentResolver resolver = context.getContentResolver();
        Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId takes the numeric id at the end of the new event's URI, which links the reminder
        // to that event.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(Reminders.MINUTES, REMIND_MINUTES);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    /** Deletes every event of the app's calendar with this name. */
    public static void deleteCalendarEvent(Context context, String calendarName) {
        // create is false, so an unknown name deletes nothing instead of creating an empty
        // calendar.
        long calendarId = calendarId(context, calendarName, false);
        if (calendarId >= 0) {
            // Only the events are removed; the calendar stays for the next addCalendarEvent.
            context.getContentResolver().delete(Events.CONTENT_URI, Events.CALENDAR_ID + "=?",
                    new String[]{String.valueOf(calendarId)});
        }
    }
}
