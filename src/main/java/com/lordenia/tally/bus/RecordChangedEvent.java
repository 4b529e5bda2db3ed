/*
 * An empty event class: only its type carries meaning when posted.
 */
package com.lordenia.tally.bus;

public class RecordChangedEvent {
}
