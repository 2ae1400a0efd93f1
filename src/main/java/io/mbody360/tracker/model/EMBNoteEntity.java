package io.mbody360.tracker.model;

/** A note of a track day as the notes screen lists it. */
public class EMBNoteEntity {
    public Long id;
    public String text;
}
