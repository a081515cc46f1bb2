/*
 * Event that has no fields, so receivers react to its type alone.
 */
package ru.dalnomex.events;

public class MeLoadedEvent {
    public MeLoadedEvent() {
    }
}
