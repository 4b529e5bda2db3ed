/*
 * Process-wide event bus over a serialized PublishRelay. post forwards any object to the relay's
 * current subscribers, and getInstance lazily creates one shared instance using double-checked
 * locking.
 */
package com.lordenia.tally.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

public class EventBus {
    public final Relay<Object> relay;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile EventBus instance;

    public EventBus(){
        relay = PublishRelay.create().toSerialized();
    }

    public void post(Object event){
        relay.accept(event);
    }

    public static EventBus getInstance(){
        if (instance == null){
            synchronized (EventBus.class){
                if (instance == null){
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }
}
