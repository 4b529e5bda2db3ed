package com.lordenia.tally.bus;

import com.b.a.b_2;
import com.b.a.c;
import com.b.a.d;

public class EventBus {
    public final c<Object> consumer;
    private static volatile EventBus instance;

    public EventBus(){
        b_2<Object> conduit = b_2.a();
        consumer = new d<>(conduit);
    }

    public void post(Object event){
        consumer.accept(event);
    }

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built instance.
     */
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
