/*
 * Immutable event for the bus: an int code that subscribers switch on, plus an optional payload of
 * any type.
 */
package com.melvidex.everyenjoy.library.base.eventbus;

/**
 * EventBus 传递的事件: 事件码和可选的数据
 */
public class EventCenter<T> {
    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        // The payload stays null for events that carry only a code.
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
