/*
 * Declares an event class with no fields or methods, so only its type carries any meaning.
 */
package ru.dalnomex.events;

public class LoadMeEvent {}
