/*
 * Helpers for a chat message list ordered newest first: index 0 is the newest, so the older
 * neighbour of position p is p+1 and the newer one is p-1. They merge fresh messages into the
 * list, decide where day delimiters go and how they read, group messages sent by the same side
 * within a minute, and turn second-based timestamp strings into milliseconds. Every time
 * calculation goes through getTimeInMillis, so an unparsable timestamp counts as 0.
 */
package ru.lorrevio.client.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.v5.chat.Message;

public class ChatUtils {
    private static final String logTag = "ChatUtils";

    /**
     * The quoted ', ' is a literal, so this pattern yields text such as ", 9:05" that is appended
     * to the today or yesterday label; k counts hours from 1 to 24.
     */
    public static final String DATE_TIME_MESSAGE_GROUP_BY_TODAY_FORMAT = "', 'k:mm";
    public static final String DATE_TIME_MESSAGE_GROUP_BY_DAY_FORMAT = "dd MMMM', 'k:mm";
    public static final String DATE_TIME_MESSAGE_GROUP_BY_WEEK_FORMAT = "EEEE', 'k:mm";
    public static final String DATE_TIME_MESSAGE_GROUP_BY_YEAR_FORMAT = "dd MMMM yyyy', 'k:mm";
    public static final String DATE_TIME_MESSAGE_FORMAT = "kk:mm";

    /**
     * Insert new messages into old list, replacing messages with the same id
     *
     * @param oldList old chat ui messages list
     * @param newList new messages list
     *
     * @return {@code List<IMessage>} new messages added to the beginning of the old list
     */
    public static List<IMessage> mergeMessages(List<IMessage> oldList, List<IMessage> newList) {
        // Returned empty when either list is null or newList is empty, so callers always get a
        // non-null list.
        List<IMessage> noDupMessages = new ArrayList<IMessage>();

        if (oldList == null || newList == null || newList.isEmpty()) {
            return noDupMessages;
        }

        // With an empty old list the new messages are copied in first, so the loop below finds
        // each by id and replaces it in place.
        if (oldList.isEmpty()) {
            oldList.addAll(newList);
        }

        List<IMessage> outComeMessageList = new ArrayList<IMessage>();
        List<IMessage> inComeMessagelList = new ArrayList<IMessage>();

        for (IMessage newMsg : newList) {

            // A new message is classified only when the scan reaches the last, oldest old entry
            // without an id match, and it is compared against that entry.
            for (int i = 0; i < oldList.size(); i++) {
                IMessage oldMsg = oldList.get(i);

                if (newMsg.getId() == oldMsg.getId()) {
                    oldList.set(i, newMsg);

                    break;

                } else if (i == oldList.size() - 1) {

                    // adding message to list
                    if (getMessageTimeCreated(newMsg) > getMessageTimeCreated(oldMsg)) {
                        inComeMessagelList.add(newMsg);
                    } else {
                        outComeMessageList.add(newMsg);
                    }
                }
            }
        }

        oldList.addAll(outComeMessageList);
        oldList.addAll(0, inComeMessagelList);

        // Only the messages put at the front are returned; replaced and appended ones are not.
        return inComeMessagelList;
    }

    public static String getMessagesDateDelimiter(Context context, List<IMessage> messageList, int pos) {
        IMessage message = messageList.get(pos);
        // Returns null for a message that shares a calendar day with its older neighbour.
        if (!shouldContainDateDelimiter(messageList, pos)) {
            return null;
        }
        String today = context.getResources().getString(R.string.chat_today);
        String yesterday = context.getResources().getString(R.string.chat_yesterday);

        Calendar messageDate = Calendar.getInstance();
        messageDate.setTimeInMillis(getTimeInMillis(message.getTimeCreated()));

        Calendar currentDate = Calendar.getInstance();
        if (messageDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) &&
                messageDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
            return today + getDateTimeText(message.getTimeCreated(), DATE_TIME_MESSAGE_GROUP_BY_TODAY_FORMAT);
        }

        Calendar yesterdayTest = Calendar.getInstance();
        // Calendar.add rolls back across year boundaries, so on 1 January a message from 31
        // December still counts as yesterday.
        yesterdayTest.add(Calendar.DAY_OF_YEAR, -1);
        if (messageDate.get(Calendar.YEAR) == yesterdayTest.get(Calendar.YEAR) &&
                messageDate.get(Calendar.DAY_OF_YEAR) == yesterdayTest.get(Calendar.DAY_OF_YEAR)) {
            return yesterday + getDateTimeText(message.getTimeCreated(), DATE_TIME_MESSAGE_GROUP_BY_TODAY_FORMAT);
        }

        Calendar weekTest = Calendar.getInstance();
        weekTest.add(Calendar.DAY_OF_YEAR, -7);
        // A message in the same year as the date seven days ago, with a day of year at or after
        // it, gets a weekday label such as "Monday, 14:30".
        if (messageDate.get(Calendar.YEAR) == weekTest.get(Calendar.YEAR) &&
                messageDate.get(Calendar.DAY_OF_YEAR) >= weekTest.get(Calendar.DAY_OF_YEAR)) {
            return getDateTimeText(message.getTimeCreated(), DATE_TIME_MESSAGE_GROUP_BY_WEEK_FORMAT);
        }

        // Older messages from this year show day and month; messages from earlier years also show
        // the year.
        if (messageDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            return getDateTimeText(message.getTimeCreated(), DATE_TIME_MESSAGE_GROUP_BY_DAY_FORMAT);
        }

        return getDateTimeText(message.getTimeCreated(), DATE_TIME_MESSAGE_GROUP_BY_YEAR_FORMAT);
    }

    public static boolean shouldContainDateDelimiter(List<IMessage> messageList, int position) {
        IMessage message = messageList.get(position);

        IMessage previousMessage = getPreviousMessage(messageList, position);
        if (previousMessage == null) {
            // The oldest message, at the end of the list, always opens a new day group.
            return true;
        }

        Calendar messageDate = Calendar.getInstance();
        messageDate.setTimeInMillis(getTimeInMillis(message.getTimeCreated()));

        Calendar previousMessageDate = Calendar.getInstance();
        previousMessageDate.setTimeInMillis(getTimeInMillis(previousMessage.getTimeCreated()));

        // Days are compared by year, month and day of month in the device's default time zone.
        return !((messageDate.get(Calendar.YEAR) == previousMessageDate.get(Calendar.YEAR)) &&
                (messageDate.get(Calendar.MONTH) == previousMessageDate.get(Calendar.MONTH)) &&
                (messageDate.get(Calendar.DATE) == previousMessageDate.get(Calendar.DATE)));
    }

    public static boolean isQuickMessage(List<IMessage> messageList, int position) {
        IMessage message = messageList.get(position);

        IMessage previousMessage = getPreviousMessage(messageList, position);
        if (previousMessage == null) {
            return false;
        }

        if (previousMessage.isIncoming() != message.isIncoming()) {
            return false;
        }

        long difference = getTimeInMillis(message.getTimeCreated()) - getTimeInMillis(previousMessage.getTimeCreated());
        // Integer division truncates: a gap of 59 seconds gives 0 and counts as quick, 60 seconds
        // gives 1 and does not; a negative gap also counts as quick.
        long differenceMin = difference / (60 * 1000);

        return differenceMin <= 0;
    }

    public static boolean isNextMessageQuick(List<IMessage> messageList, int position) {
        IMessage message = messageList.get(position);

        IMessage nextMessage = getNextMessage(messageList, position);
        if (nextMessage == null) {
            return false;
        }

        if (nextMessage.isIncoming() != message.isIncoming()) {
            return false;
        }

        // Mirror of isQuickMessage seen from the older message: true when the newer neighbour from
        // the same side follows within the same truncated minute.
        long difference = getTimeInMillis(nextMessage.getTimeCreated()) - getTimeInMillis(message.getTimeCreated());
        long differenceMin = difference / (60 * 1000);

        return differenceMin <= 0;
    }

    @Nullable
    public static IMessage getPreviousMessage(List<IMessage> array, int pos) {
        int previousPosition = pos + 1;
        // The last index has no older message; with size 3, pos 2 returns null and pos 1 returns
        // index 2.
        if (pos < 0 || pos >= array.size() - 1) {
            return null;
        }
        return array.get(previousPosition);
    }

    @Nullable
    public static IMessage getNextMessage(List<IMessage> array, int pos) {
        int nextPos = pos - 1;
        // Index 0 is the newest message, so it has no next one.
        if (pos < 1 || pos >= array.size()) {
            return null;
        }
        return array.get(nextPos);
    }

    public static boolean isLastOutcomingMessage(List<IMessage> array, int pos) {
        if (pos < 0 || pos >= array.size()) {
            return false;
        }
        // Only the newer messages at lower indices are scanned; the result is true when all of
        // them are incoming, and the message at pos itself is not checked.
        for (int i = pos - 1; i >= 0; i--) {
            if (!array.get(i).isIncoming()) {
                return false;
            }
        }

        return true;
    }

    public static String getDateTimeText(String timeStampInSec, String format) {

        return (String) DateFormat.format(format, getTimeInMillis(timeStampInSec));
    }

    public static long getTimeInMillis(String timeStampInSec) {
        try {
            // Timestamps arrive as seconds in text, so "1500" becomes 1500000 ms; a null or
            // malformed value is logged and treated as 0.
            return Long.parseLong(timeStampInSec) * 1000;
        } catch (NumberFormatException e) {
            LogHelper.e(logTag, "Error while getting message time created: ", e);

            return 0;
        }
    }

    public static long getMessageTimeCreated(IMessage message) {
        return getTimeInMillis(message.getTimeCreated());
    }

    public static boolean haveOutcomingMessages(List<IMessage> messageList) {
        for (IMessage message : messageList) {
            if (!message.isIncoming()) {
                return true;
            }
        }

        return false;
    }

    public static void setOutcomingMessagesRead(List<IMessage> messageList) {

        // The cast requires every outgoing entry to be a Message; any other IMessage type would
        // throw ClassCastException.
        for (IMessage message : messageList) {
            if (!message.isIncoming()) {
                ((Message) message).setUnread(false);
            }
        }
    }
}
