package io.mbody360.tracker.main.ui.fragments.model;

import java.io.Serializable;

/**
 * One row of the plan's day list: its label (name), its day number (-1 pre-plan day, -2 post-plan
 * day, -3 day 1) and the plan's name (title).
 */
public final class PlanDay implements Serializable {

    private final String name;
    private final int dayNumber;
    private final String title;

    private PlanDay(String name, int dayNumber, String title) {
        this.name = name;
        this.dayNumber = dayNumber;
        this.title = title;
    }

    public static PlanDay create(String name, int dayNumber, String title) {
        return new PlanDay(name, dayNumber, title);
    }

    public String name() {
        return name;
    }

    public int dayNumber() {
        return dayNumber;
    }

    public String title() {
        return title;
    }
}
